/*
 * Gson type token for Vector<Double>, keeping the element type that erasure would lose.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

public final class DoubleVectorToken extends TypeToken<Vector<Double>> {
}
