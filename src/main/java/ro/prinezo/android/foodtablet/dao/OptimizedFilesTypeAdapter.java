/*
 * Bridges Gson to Files beans by delegating to their toJson and fromJson; Menus uses the adapter
 * that Gson returns for Files when it writes or reads its nested file.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;
import unnamed.CustomTypeAdapter;

/**
 * Raw TypeAdapter, so write casts its argument to Files and throws ClassCastException for any
 * other type.
 */
public class OptimizedFilesTypeAdapter extends com.google.gson.TypeAdapter implements CustomTypeAdapter {
	private com.google.gson.Gson gson;

	private FieldNameReader fieldNameReader;
	private JsonFieldWriter fieldNameWriter;
	
	public OptimizedFilesTypeAdapter(com.google.gson.Gson gson, FieldNameReader fieldNameReader, JsonFieldWriter fieldNameWriter) {
		this.gson = gson;
		this.fieldNameReader = fieldNameReader;
		this.fieldNameWriter = fieldNameWriter;
	}

	@Override
	public void write(JsonWriter $writer, Object $value) throws IOException {
		// For a null value it writes JSON null and skips the bean entirely.
		if ($value == null) {
			$writer.nullValue();
			return;
		}
		((Files)$value).toJson(gson, $writer, fieldNameWriter);
	}

	@Override
	public Object read(JsonReader $reader) throws IOException {
		// The null token is skipped so the stream stays in step, and the caller receives null.
		if ($reader.peek() == JsonToken.NULL) {
			$reader.skipValue();
			return null;
		}
		// A fresh bean is created and filled in place by fromJson.
		Files $bean = new Files();
		$bean.fromJson(gson, $reader, fieldNameReader);
		return $bean;
	}

}
