// Stand-in for the gson-rmi library (not served): writes a Parameter as its value's JSON and
// reads it back as a Parameter holding that JSON.
package com.google.code.gsonrmi.serializer;

import com.google.code.gsonrmi.Parameter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ParameterSerializer implements JsonSerializer<Parameter>, JsonDeserializer<Parameter> {

	@Override
	public JsonElement serialize(Parameter src, Type type, JsonSerializationContext context) {
		return src.toJson(context);
	}

	@Override
	public Parameter deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		return new Parameter(json);
	}
}
