/*
 * Gson type token that carries the generic type Vector<String> for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Vector;

public final class StringVectorToken extends TypeToken<Vector<String>> {

}
