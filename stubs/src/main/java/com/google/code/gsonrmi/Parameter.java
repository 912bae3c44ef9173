// Stand-in for the gson-rmi library (not served): one call argument, either a local object or
// the JSON it arrived as; converted to the invoked method's parameter type on use.
package com.google.code.gsonrmi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public class Parameter {

	private final Object value;
	private final JsonElement json;

	public Parameter(Object value) {
		this.value = value;
		this.json = null;
	}

	public Parameter(JsonElement json) {
		this.value = null;
		this.json = json == null ? JsonNull.INSTANCE : json;
	}

	public Object getValue(Type type, Gson gson) {
		if (json == null) {
			if (value == null || !(type instanceof Class) || ((Class<?>) type).isInstance(value)) {
				return value;
			}
			return gson.fromJson(gson.toJsonTree(value), type);
		}
		return gson.fromJson(json, type);
	}

	public JsonElement toJson(JsonSerializationContext context) {
		return json != null ? json : context.serialize(value);
	}
}
