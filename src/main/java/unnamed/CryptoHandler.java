package unnamed;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * Transforms bytes between open and close; getState reports the handler's state.
 */
public interface CryptoHandler {

	void open();
	void close();
	
	byte[] transform(byte[] bytesToTransform) throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException;

	int getState();
}
