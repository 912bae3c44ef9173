/*
 * Gson adapter that turns a CardAccount into a JSON object and back. Field names are not spelled
 * out here: write asks fieldWriter to emit the name for a numeric id, and read asks fieldReader
 * for the id of each incoming name. The same id pairs each field in both directions, so an id
 * changed on one side only breaks the round trip. Nested values use adapters from the shared Gson
 * instance.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public final class CardAccountTypeAdapter extends TypeAdapter implements CustomTypeAdapter {
	private Gson gson;
	private FieldNameReader fieldReader;
	private JsonFieldWriter fieldWriter;

	/**
	 * The Gson and the field name helpers come from the caller and are shared with the other
	 * custom adapters.
	 */
	public CardAccountTypeAdapter(Gson gson, FieldNameReader fieldReader, JsonFieldWriter fieldWriter) {
		this.gson=gson;
		this.fieldReader=fieldReader;
		this.fieldWriter=fieldWriter;
	}
	@Override
	public final void write(JsonWriter writer, Object object) throws IOException {
		if (object == null) {
			writer.nullValue();
			return;
		}
		
		CardAccount account = (CardAccount) object;
		writer.beginObject();
		// the account is never its own field, so every field is written, null ones included
		if ((Object) account != account.customerId) {
			fieldWriter.writeName(writer, 41);
			GsonTypeAdapters.adapterFor(gson, Integer.class, account.customerId).write(writer, account.customerId);
		}
		if ((Object) account != account.accountId) {
			fieldWriter.writeName(writer, 39);
			GsonTypeAdapters.adapterFor(gson, Integer.class, account.accountId).write(writer, account.accountId);
		}
		if ((Object) account != account.holderName) {
			fieldWriter.writeName(writer, 145);
			writer.value(account.holderName);
		}
		if ((Object) account != account.casCode) {
			fieldWriter.writeName(writer, 272);
			writer.value(account.casCode);
		}
		if ((Object) account != account.cardNumber) {
			fieldWriter.writeName(writer, 276);
			writer.value(account.cardNumber);
		}
		// totalAmount is a primitive double, so it has no null case and is always written.
		fieldWriter.writeName(writer, 216);
		GsonTypeAdapters.adapterFor(gson, Double.TYPE, Double.valueOf(account.totalAmount)).write(writer, Double.valueOf(account.totalAmount));
		if ((Object) account != account.balances) {
			fieldWriter.writeName(writer, 334);
			GsonTypeAdapters.adapterFor(gson, new HashtableTypeToken(), account.balances).write(writer, account.balances);
		}
		if ((Object) account != account.limits) {
			fieldWriter.writeName(writer, 356);
			GsonTypeAdapters.adapterFor(gson, new AccountLimitsToken(), account.limits).write(writer, account.limits);
		}
		writer.endObject();
	}
	@Override
	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}
		CardAccount account = new CardAccount();
		in.beginObject();
		while (in.hasNext()) {
			// The id is taken before the value is peeked, so the reader is now positioned on this
			// field's value.
			int readFieldId = fieldReader.indexByName(in);
			boolean hasValue = in.peek() != JsonToken.NULL;
			switch (readFieldId) {
				case 39:
					if (hasValue) {
						account.accountId = gson.getAdapter(Integer.class).read(in);
					} else {
						account.accountId = null;
						in.nextNull();
					}
					break;
				case 41:
					if (hasValue) {
						account.customerId = gson.getAdapter(Integer.class).read(in);
					} else {
						account.customerId = null;
						in.nextNull();
					}
					break;
				case 145:
					if (hasValue) {
						// A boolean token is accepted for a string field and stored as its text,
						// so true becomes "true". The same holds for the other two string fields
						// below.
						if (in.peek() != JsonToken.BOOLEAN) {
							account.holderName = in.nextString();
						} else {
							account.holderName = Boolean.toString(in.nextBoolean());
						}
					} else {
						account.holderName = null;
						in.nextNull();
					}
					break;
				case 216:
					if (hasValue) {
						account.totalAmount = gson.getAdapter(Double.class).read(in).doubleValue();
					} else {
						// A null total is consumed but leaves totalAmount as it was, since a
						// primitive cannot hold null.
						in.nextNull();
					}
					break;
				case 272:
					if (hasValue) {
						if (in.peek() != JsonToken.BOOLEAN) {
							account.casCode = in.nextString();
						} else {
							account.casCode = Boolean.toString(in.nextBoolean());
						}
					} else {
						account.casCode = null;
						in.nextNull();
					}
					break;
				case 276:
					if (hasValue) {
						if (in.peek() != JsonToken.BOOLEAN) {
							account.cardNumber = in.nextString();
						} else {
							account.cardNumber = Boolean.toString(in.nextBoolean());
						}
					} else {
						account.cardNumber = null;
						in.nextNull();
					}
					break;
				case 334:
					if (hasValue) {
						account.balances = (Hashtable<String, Double>) gson.getAdapter(new HashtableTypeToken()).read(in);
					} else {
						account.balances = null;
						in.nextNull();
					}
					break;
				case 356:
					if (hasValue) {
						account.limits = (Map) gson.getAdapter(new AccountLimitsToken()).read(in);
					} else {
						account.limits = null;
						in.nextNull();
					}
					break;
				default:
					// Unknown names are skipped whole, nested objects included, so extra input
					// fields are ignored.
					in.skipValue();
					break;
			}
		}
		in.endObject();
		return account;
	}
}
