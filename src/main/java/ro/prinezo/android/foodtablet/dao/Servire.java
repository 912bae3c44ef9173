/*
 * Maps a row of the ORMLite "servire" table, holding a generated id and a name, and copies it to
 * and from JSON under codes 125, 197 and 439. lastModified is not annotated, so it is not stored
 * and moves only through JSON. fromJson checks for a JSON null before choosing a field, and an
 * explicit null clears any of the three fields.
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

@DatabaseTable(tableName = "servire")
public class Servire  implements Serializable, ProguardKeepMethods, ProguardKeepNames {
	@DatabaseField(generatedId=true,unique=true)
	private Integer id;
	@DatabaseField
	private String nume;
	
	/**
	 * Not a column. It is set only through its setter or through fromJson.
	 */
	private Date lastModified;
	
	public Servire() {
	}
	public Servire(String nume) {
		this.nume = nume;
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

	/**
	 * This text is what Sales.toString prints for its id_servire reference.
	 */
	@Override
	public String toString() {
		return "Servire{" +
				"nume='" + nume + '\'' +
				'}';
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}


	// Field names are written as numeric codes resolved by the field writer
	public void toJson(Gson gson, JsonWriter out,JsonFieldWriter fieldWriter) throws IOException {
		out.beginObject();

        // Each field is written only when non-null, so an unsaved instance with no name produces
        // an empty object.
        if(id!= null){
			fieldWriter.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gson, Integer.class,id).write(out, id);
        }

        if(nume!= null){
			fieldWriter.writeName(out, 197);
            out.value(nume);
        }

        if(lastModified!= null){
			fieldWriter.writeName(out, 439);
            GsonTypeAdapters.adapterFor(gson, Date.class,lastModified).write(out, lastModified);
        }

		out.endObject();
	}
	
	

	// Field names are read as numeric codes resolved by the name reader
	public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader)
			throws IOException {
		in.beginObject();
		while (in.hasNext()) {
			int fieldCode = fieldNameReader.indexByName(in);
            // Peeks once per value and branches into two switches. The first reads a present
            // value; the second clears the matching field on a JSON null.
            if (in.peek() != JsonToken.NULL) {
                switch (fieldCode) {
                    case 125: {
                        id = gson.getAdapter(Integer.class).read(in);
                        break;
                    }

                    case 197: {
                        // A boolean token is stored as "true" or "false". Strings and numbers are
                        // read as text.
                        if(in.peek() != JsonToken.BOOLEAN) {
                            nume = in.nextString();
                        }else{
                            nume = Boolean.toString(in.nextBoolean());
                        }
                        break;
                    }

                    case 439: {
                        lastModified = gson.getAdapter(Date.class).read(in);
                        break;
                    }

                    // An unknown code has its value skipped whole, including an object or array.
                    default: {
                        in.skipValue();
                    }

                }
            }else {
                switch (fieldCode) {
                    case 125: {
                        id = null;
                        in.nextNull();
                        break;
                    }

                    case 197: {
                        nume = null;
                        in.nextNull();
                        break;
                    }

                    case 439: {
                        lastModified = null;
                        in.nextNull();
                        break;
                    }

                    // For an unknown code holding null, skipValue consumes that null just as
                    // nextNull would.
                    default: {
                        in.skipValue();
                    }

                }
            }

        }
		// Succeeds because both switches consumed exactly one value per name.
		in.endObject();
	}
	
}
