/*
 * Maps one row of the "table" table through ORMLite and converts it to and from JSON with Gson's
 * streaming API. toJson tags each field with a numeric id through the JsonFieldWriter, and
 * fromJson maps incoming names back to ids through the FieldNameReader. Both sides must use the
 * same ids: 125 id, 197 nume, 142 status, 425 data_creare and 394 id_location.
 */
package ro.prinezo.android.foodtablet.dao;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;

@DatabaseTable(tableName = "table")
public class Table implements Serializable, ProguardKeepMethods, ProguardKeepNames {
	/**
	 * Matches the column ORMLite creates for the foreign field id_location, which is the field
	 * name plus "_id". Use it when building queries on the location column.
	 */
	public static final String LOCATION_FIELD = "id_location_id";

	@DatabaseField(generatedId = true, unique = true)
	private Integer id;
	@DatabaseField
	private String nume;
	@DatabaseField
	private boolean status;
    @DatabaseField
    private Date data_creare;
	/**
	 * Only the Location's id is stored in this row; foreignAutoRefresh makes ORMLite load the full
	 * Location each time a Table is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Location id_location;

	public Table() {}

	public Table(String nume, boolean status, Date data_creare, Location id_location) {
		this.nume = nume;
		this.status = status;
        this.data_creare = data_creare;
		this.id_location = id_location;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNume() {
		return nume;
	}

	public void setNume(String nume) {
		this.nume = nume;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Date getData_creare() {
		return data_creare;
	}

	public void setData_creare(Date data_creare) {
		this.data_creare = data_creare;
	}

	public Location getId_location() {
		return id_location;
	}

	public void setId_location(Location id_location) {
		this.id_location = id_location;
	}

	@Override
	public String toString() {
		return "TableConf{" + "nume='" + nume + '\'' + ", id_location=" + id_location + '}';
	}

	public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter) throws IOException {
		out.beginObject();
		// every field is written, null ones included
		fieldWriter.writeName(out, 125);
		GsonTypeAdapters.adapterFor(gson, Integer.class, id).write(out, id);
		fieldWriter.writeName(out, 197);
		out.value(nume);
		fieldWriter.writeName(out, 142);
		out.value(status);
		fieldWriter.writeName(out, 425);
		GsonTypeAdapters.adapterFor(gson, Date.class, data_creare).write(out, data_creare);
		fieldWriter.writeName(out, 394);
		GsonTypeAdapters.adapterFor(gson, Location.class, id_location).write(out, id_location);
		out.endObject();
	}

	/**
	 * Fields may arrive in any order. Ones missing from the JSON keep their current values, so
	 * calling this on an object already in use merges into it rather than resetting it.
	 */
	public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException {
		in.beginObject();
		while (in.hasNext()) {
			// Consumes the name and leaves the reader on its value, which the peek below checks
			// for null.
			int fieldId = fieldNameReader.indexByName(in);
			boolean assigned = in.peek() != JsonToken.NULL;
			switch (fieldId) {
				case 125: {
					if (assigned) {
						id = gson.getAdapter(Integer.class).read(in);
					} else {
						id = null;
						in.nextNull();
					}
					break;
				}
				case 197: {
					if (assigned) {
						if (in.peek() != JsonToken.BOOLEAN) {
							// nextString also accepts a number token and returns its text, so
							// "nume": 12 becomes "12". A boolean needs its own branch and becomes
							// "true" or "false".
							nume = in.nextString();
						} else {
							nume = Boolean.toString(in.nextBoolean());
						}
					} else {
						nume = null;
						in.nextNull();
					}
					break;
				}
				case 142: {
					if (assigned) {
						status = gson.getAdapter(Boolean.class).read(in);
					} else {
						// status is a primitive and cannot hold null, so a JSON null is consumed
						// and the previous value stays.
						in.nextNull();
					}
					break;
				}
				case 425: {
					if (assigned) {
						data_creare = gson.getAdapter(Date.class).read(in);
					} else {
						data_creare = null;
						in.nextNull();
					}
					break;
				}
				case 394: {
					if (assigned) {
						id_location = gson.getAdapter(Location.class).read(in);
					} else {
						id_location = null;
						in.nextNull();
					}
					break;
				}
				default: {
					// An unknown id has its whole value skipped, nested objects included, so the
					// loop stays positioned on the next name.
					in.skipValue();
				}
			}
		}
		in.endObject();
	}
}
