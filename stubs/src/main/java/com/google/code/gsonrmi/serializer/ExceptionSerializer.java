// Stand-in for the gson-rmi library (not served): an exception travels as its class name and
// message and is rebuilt on the other side (a plain Exception when the class is unknown there).
package com.google.code.gsonrmi.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ExceptionSerializer implements JsonSerializer<Exception>, JsonDeserializer<Exception> {

	@Override
	public JsonElement serialize(Exception src, Type type, JsonSerializationContext context) {
		JsonObject o = new JsonObject();
		o.addProperty("class", src.getClass().getName());
		o.addProperty("message", src.getMessage());
		return o;
	}

	@Override
	public Exception deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		JsonObject o = json.getAsJsonObject();
		String cls = o.get("class").getAsString();
		String msg = o.has("message") && !o.get("message").isJsonNull() ? o.get("message").getAsString() : null;
		try {
			return Class.forName(cls).asSubclass(Exception.class).getConstructor(String.class).newInstance(msg);
		} catch (ReflectiveOperationException | ClassCastException e) {
			return new Exception(cls + ": " + msg);
		}
	}
}
