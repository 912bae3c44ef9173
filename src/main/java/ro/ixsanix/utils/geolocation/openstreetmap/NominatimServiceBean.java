/*
 * Holds one Nominatim geocoding result and converts it to and from JSON with Gson's streaming
 * reader and writer. toJson writes each field after a numeric ordinal given to the
 * JsonFieldWriter. fromJson asks the FieldNameReader for the ordinal of each incoming name and
 * switches on it. Both methods must therefore keep the same ordinal for each field: toJson writes
 * place_id under 191, and fromJson reads 191 back into place_id. The getters expose the parsed
 * values through GeocodingBeanInterface.
 */
package ro.ixsanix.utils.geolocation.openstreetmap;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import ro.ixsanix.utils.geolocation.GeocodingBeanInterface;
import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

/**
 * A single geocoding result returned by the Nominatim service.
 */
public class NominatimServiceBean implements Serializable, GeocodingBeanInterface, ProguardKeepMethods, ProguardKeepNames {
	/**
	 * The numeric fields are primitives, so each stays 0 when its key is missing or carries a JSON
	 * null.
	 */
	long place_id;
	String license;
	String osm_type;
	long osm_id;
    double lat;
    double lon;
	String display_name;
	String category;
	String type;
	long place_rank;

	/**
	 * Returns lat as last read by fromJson, which is 0.0 if the result had no usable latitude.
	 */
	@Override
	public double getLatitude() {
		return lat;
	}

	@Override
	public double getLongitude() {
		return lon;
	}

	@Override
	public String getDisplay_name() {
		return display_name;
	}

	@Override
	public String getCategory() {
		return category;
	}

	@Override
	public String getType() {
		return type;
	}

	/**
	 * Writes the fields in a fixed order: the three longs, then the five strings, then lat and
	 * lon. Each number is boxed and written by the adapter that GsonTypeAdapters picks from the
	 * gson instance, the primitive type and the value.
	 */
	public void toJson(Gson gson, JsonWriter out, JsonFieldWriter writer) throws IOException {
		out.beginObject();
		writer.writeName(out, 191);
		GsonTypeAdapters.adapterFor(gson, long.class, Long.valueOf(this.place_id)).write(out, Long.valueOf(this.place_id));
		writer.writeName(out, 26);
		GsonTypeAdapters.adapterFor(gson, long.class, Long.valueOf(this.place_rank)).write(out, Long.valueOf(this.place_rank));
		writer.writeName(out, 219);
		GsonTypeAdapters.adapterFor(gson, long.class, Long.valueOf(this.osm_id)).write(out, Long.valueOf(this.osm_id));
		if((Object) this != this.license) {
			writer.writeName(out, 200);
			out.value(this.license);
		}

		if((Object) this != this.osm_type) {
			writer.writeName(out, 350);
			out.value(this.osm_type);
		}

		if((Object) this != this.display_name) {
			writer.writeName(out, 433);
			out.value(this.display_name);
		}

		if((Object) this != this.category) {
			writer.writeName(out, 467);
			out.value(this.category);
		}

		if((Object) this != this.type) {
			writer.writeName(out, 342);
			out.value(this.type);
		}

		writer.writeName(out, 192);
		GsonTypeAdapters.adapterFor(gson, double.class, Double.valueOf(this.lat)).write(out, Double.valueOf(this.lat));
		writer.writeName(out, 370);
		GsonTypeAdapters.adapterFor(gson, double.class, Double.valueOf(this.lon)).write(out, Double.valueOf(this.lon));
		out.endObject();
	}

	/**
	 * Fields may arrive in any order. A key whose ordinal matches no case is skipped whole by
	 * skipValue, so unknown keys and nested objects do not break parsing.
	 */
	public void fromJson(Gson gson, JsonReader in, FieldNameReader reader) throws IOException {
		in.beginObject();

		while(in.hasNext()) {
			
			int ordinal = reader.indexByName(in);
			// Peeks at the value token, so each case knows whether it must consume a null instead
			// of reading a value.
			boolean isSet = in.peek() != JsonToken.NULL;
			switch(ordinal) {
			case 26:
				if(isSet) {
					// A null for a numeric field is consumed but leaves the earlier value in
					// place. A null for a string field sets that field to null.
					this.place_rank = gson.getAdapter(Long.class).read(in).longValue();
				} else {
					in.nextNull();
				}
				break;
			case 191:
				if(isSet) {
					this.place_id = gson.getAdapter(Long.class).read(in).longValue();
				} else {
					in.nextNull();
				}
				break;
			case 192:
				if(isSet) {
					this.lat = gson.getAdapter(Double.class).read(in).doubleValue();
				} else {
					in.nextNull();
				}
				break;
			case 200:
				if(isSet) {
					// A boolean token is accepted for a text field and stored as its string form,
					// so true becomes "true". Other tokens go through nextString.
					if(in.peek() != JsonToken.BOOLEAN) {
						this.license = in.nextString();
					} else {
						this.license = Boolean.toString(in.nextBoolean());
					}
				} else {
					this.license = null;
					in.nextNull();
				}
				break;
			case 219:
				if(isSet) {
					this.osm_id = gson.getAdapter(Long.class).read(in).longValue();
				} else {
					in.nextNull();
				}
				break;
			case 342:
				if(isSet) {
					if(in.peek() != JsonToken.BOOLEAN) {
						this.type = in.nextString();
					} else {
						this.type = Boolean.toString(in.nextBoolean());
					}
				} else {
					this.type = null;
					in.nextNull();
				}
				break;
			case 350:
				if(isSet) {
					if(in.peek() != JsonToken.BOOLEAN) {
						this.osm_type = in.nextString();
					} else {
						this.osm_type = Boolean.toString(in.nextBoolean());
					}
				} else {
					this.osm_type = null;
					in.nextNull();
				}
				break;
			case 370:
				if(isSet) {
					this.lon = gson.getAdapter(Double.class).read(in).doubleValue();
				} else {
					in.nextNull();
				}
				break;
			case 433:
				if(isSet) {
					if(in.peek() != JsonToken.BOOLEAN) {
						this.display_name = in.nextString();
					} else {
						this.display_name = Boolean.toString(in.nextBoolean());
					}
				} else {
					this.display_name = null;
					in.nextNull();
				}
				break;
			case 467:
				if(isSet) {
					if(in.peek() != JsonToken.BOOLEAN) {
						this.category = in.nextString();
					} else {
						this.category = Boolean.toString(in.nextBoolean());
					}
				} else {
					this.category = null;
					in.nextNull();
				}
				break;
			default:
				in.skipValue();
			}
		}

		in.endObject();
	}

}
