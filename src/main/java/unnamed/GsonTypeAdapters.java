package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * The adapter a bean's toJson uses for one field: the adapter of the value's runtime class when the
 * value is of a subclass of the declared type, else the adapter of the declared type.
 */
public final class GsonTypeAdapters {
	private GsonTypeAdapters() {
	}

	@SuppressWarnings("rawtypes")
	public static TypeAdapter adapterFor(Gson gson, Class<?> declared, Object value) {
		// A primitive declared type keeps its own adapter, since a boxed value is never an
		// instance of a primitive class.
		if (value != null && !declared.isPrimitive() && value.getClass() != declared && declared.isInstance(value)) {
			return gson.getAdapter(value.getClass());
		}
		return gson.getAdapter(declared);
	}

	@SuppressWarnings("rawtypes")
	public static TypeAdapter adapterFor(Gson gson, TypeToken<?> declared, Object value) {
		// Only a plain Class token switches to the runtime class. Parameterized types keep the
		// declared adapter and its type arguments.
		if (value != null && value.getClass() != declared.getRawType() && declared.getType() instanceof Class) {
			return gson.getAdapter(value.getClass());
		}
		return gson.getAdapter(declared);
	}
}
