/*
 * Converts PaymentFilter objects to and from JSON objects through Gson's streaming API. Property
 * names are never written or matched as text here. Instead, write passes a numeric field id to the
 * injected JsonFieldWriter, and read gets an id back from the FieldNameReader and switches on it.
 * Each field must therefore use the same id on both sides, for example 125 for id. A JSON null on
 * either side maps to a null PaymentFilter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson type adapter for the {@link PaymentFilter} class.
 */
public final class PaymentTypeAdapter extends TypeAdapter implements CustomTypeAdapter {
	/**
	 * Supplies the Boolean adapter used to read the five boolean fields.
	 */
	private Gson gson;
	/**
	 * Turns the next JSON property name into the numeric id that read switches on.
	 */
	private FieldNameReader fieldIdReader;
	/**
	 * Writes the property name that belongs to a numeric id; write calls it before every value.
	 */
	private JsonFieldWriter fieldIdWriter;
	
	public PaymentTypeAdapter(Gson gson, FieldNameReader fieldIdReader, JsonFieldWriter fieldIdWriter) {
		this.gson = gson;
		this.fieldIdReader = fieldIdReader;
		this.fieldIdWriter = fieldIdWriter;
	}
	
	/**
	 * Writes all ten fields in a fixed order starting with id, each preceded by its numeric name
	 * id.
	 */
	public final void write(JsonWriter jsonWriter, Object object) throws IOException {
		// A null object is written as a JSON null rather than an empty object, and read maps that
		// null back to null.
		if (object == null) {
			jsonWriter.nullValue();
		} else {
			PaymentFilter paymentFilter = (PaymentFilter)object;
			jsonWriter.beginObject();
			// Id 125 pairs with case 125 in read, which fills the id field; every name id written
			// here has a matching case there.
			fieldIdWriter.writeName(jsonWriter, 125);
			jsonWriter.value(Integer.valueOf(paymentFilter.id));
	        // always true: the strings are written even when null
	        if((Object) paymentFilter != paymentFilter.label) {
	            fieldIdWriter.writeName(jsonWriter, 107);
	            jsonWriter.value(paymentFilter.label);
	        }

	        if((Object) paymentFilter != paymentFilter.ecrMapping) {
	            fieldIdWriter.writeName(jsonWriter, 27);
	            jsonWriter.value(paymentFilter.ecrMapping);
	        }

	        // The five flags go out as JSON booleans and are read back through Gson's Boolean
	        // adapter.
	        fieldIdWriter.writeName(jsonWriter, 19);
	        jsonWriter.value(paymentFilter.isDefault);
	        
	        fieldIdWriter.writeName(jsonWriter, 319);
	        jsonWriter.value(paymentFilter.requestComment);
	        
	        fieldIdWriter.writeName(jsonWriter, 66);
	        jsonWriter.value(paymentFilter.requestPassword);
	        
	        fieldIdWriter.writeName(jsonWriter, 96);
	        jsonWriter.value(paymentFilter.documentDePlata);
	        
	        fieldIdWriter.writeName(jsonWriter, 436);
	        jsonWriter.value(paymentFilter.requirePOSPayment);
	        
	        // The two int fields go out as numbers and are read back with nextInt.
	        fieldIdWriter.writeName(jsonWriter, 218);
	        jsonWriter.value(Integer.valueOf(paymentFilter.idTipCont));

	        fieldIdWriter.writeName(jsonWriter, 126);
	        jsonWriter.value(Integer.valueOf(paymentFilter.idPromo));
	        jsonWriter.endObject();
		}
		
	}
	
	/**
	 * Expects a JSON object or null. Fields missing from the JSON keep the defaults of the
	 * no-argument constructor, so absent flags are false, absent ints are 0 and absent strings are
	 * null.
	 */
	public final Object read(JsonReader jsonReader) throws IOException {
		if(jsonReader.peek() == JsonToken.NULL) {
			jsonReader.skipValue();
			return null;
		} else {
			// Built empty and filled one property at a time, so the order of properties in the
			// JSON does not matter.
			PaymentFilter paymentFilter = new PaymentFilter();
			jsonReader.beginObject();
			
			// The inner loop consumes every property; the object is then closed and returned on
			// the first pass.
			while(true) {
				while(jsonReader.hasNext()) {
					int fieldId = this.fieldIdReader.indexByName(jsonReader);
					// Checked before the switch so that each case can consume a JSON null with
					// nextNull instead of handing it to a reader that expects a value.
					boolean isParsingValue = jsonReader.peek() != JsonToken.NULL;
					
	                switch(fieldId) {
	                // For the primitive fields, a null only consumes the token and keeps the
	                // current value, false or 0; for the two string fields, a null sets the field
	                // to null.
	                case 19:
	                    if(isParsingValue) {
	                        TypeAdapter adapter = this.gson.getAdapter(Boolean.class);
	                        paymentFilter.isDefault = ((Boolean)adapter.read(jsonReader)).booleanValue();
	                    } else {
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 27:
	                    if(isParsingValue) {
	                        // A boolean token is accepted here and stored as the text true or
	                        // false; other tokens go to nextString, which also returns numbers as
	                        // text.
	                        if(jsonReader.peek() == JsonToken.BOOLEAN) {
	                        	paymentFilter.ecrMapping = Boolean.toString(jsonReader.nextBoolean());
	                        } else {
	                        	paymentFilter.ecrMapping = jsonReader.nextString();
	                        }
	                    } else {
	                        paymentFilter.ecrMapping = null;
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 66:
	                    if(isParsingValue) {
	                        TypeAdapter adapter = this.gson.getAdapter(Boolean.class);
	                        paymentFilter.requestPassword = ((Boolean)adapter.read(jsonReader)).booleanValue();
	                    } else {
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 96:
	                    if(isParsingValue) {
	                        TypeAdapter adapter = this.gson.getAdapter(Boolean.class);
	                        paymentFilter.documentDePlata = ((Boolean)adapter.read(jsonReader)).booleanValue();
	                    } else {
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 107:
	                    if(isParsingValue) {	                    
	                        if(jsonReader.peek() == JsonToken.BOOLEAN) {
		                        paymentFilter.label = Boolean.toString(jsonReader.nextBoolean());
	                        } else {
		                        paymentFilter.label = jsonReader.nextString();
	                        }
	                    } else {
	                    	paymentFilter.label = null;
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 125:
	                	if(isParsingValue) {
	                		// nextInt throws NumberFormatException for a value that is not a whole
	                		// int, such as 1.5; it is rewrapped as Gson's JsonSyntaxException, so
	                		// callers see one exception type for bad input.
	                		try {
                				paymentFilter.id = jsonReader.nextInt();
	                		} catch (NumberFormatException nfe) {
	                			throw new JsonSyntaxException(nfe);
	                		}
	                	} else {
	                		jsonReader.nextNull();
	                	}
	                	break;
	                case 126:
	                	if(isParsingValue) {
	                		try {
                				paymentFilter.idPromo = jsonReader.nextInt();
	                		} catch (NumberFormatException nfe) {
	                			throw new JsonSyntaxException(nfe);
	                		}
	                	} else {
	                		jsonReader.nextNull();
	                	}
	                	break;
	                case 218:
	                	if(isParsingValue) {
	                		try {
                				paymentFilter.idTipCont = jsonReader.nextInt();
	                		} catch (NumberFormatException nfe) {
	                			throw new JsonSyntaxException(nfe);
	                		}
	                	} else {
	                		jsonReader.nextNull();
	                	}
	                	break;
	                case 319:
	                    if(isParsingValue) {
	                        TypeAdapter adapter = this.gson.getAdapter(Boolean.class);
	                        paymentFilter.requestComment = ((Boolean)adapter.read(jsonReader)).booleanValue();	                        
	                    } else {
	                        jsonReader.nextNull();
	                    }
	                    break;
	                case 376:
	                	// ignored field
	                	jsonReader.skipValue();
	                	break;
	                case 436:
	                    if(isParsingValue) {
	                        TypeAdapter adapter = this.gson.getAdapter(Boolean.class);
	                        paymentFilter.requirePOSPayment = ((Boolean)adapter.read(jsonReader)).booleanValue();
	                    } else {
	                        jsonReader.nextNull();
	                    }
	                    break;
	                // Any other id has its whole value skipped, nested objects included, so
	                // unknown properties do not stop parsing.
	                default:
	                	jsonReader.skipValue();
	                }
				}
				
				// Closes the object begun above and leaves the reader just after it for the
				// caller.
				jsonReader.endObject();
				return paymentFilter;
			}
		}
	}	
}
