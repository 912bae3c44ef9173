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

/**
 * Row of the "sectie" table; lastModified has no DatabaseField, so it travels only through JSON
 * and is never stored.
 */
@DatabaseTable(tableName = "sectie")
public class Sectie implements Serializable,ProguardKeepMethods,ProguardKeepNames {

	public final static String STATUS_FIELD_NAME = "status";
	public final static String NUME_FIELD_NAME = "nume";

	@DatabaseField(generatedId=true,unique=true)
	private Integer id;

	@DatabaseField(columnName=NUME_FIELD_NAME)
	private  String nume;
	
	@DatabaseField(columnName=STATUS_FIELD_NAME)
	private boolean status;
	
	@DatabaseField(foreign=true,foreignAutoRefresh=true)
	private Files id_file;
		
	private Date lastModified;

	public Sectie() {}

	public Sectie(String nume, boolean status, Files id_file) {
		this.nume = nume;
		this.status = status;
		this.id_file = id_file;
	}

	/**
	 * Builds an instance carrying only an id, which is all equals and hashCode look at.
	 */
	public Sectie(int id) {
		this.id = id;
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

	public Files getId_file() {
		return id_file;
	}

	/**
	 * Despite its name this sets id_file, the value returned by getId_file.
	 */
	public void setIcon(Files id_file) {
		this.id_file = id_file;
	}

	/**
	 * Returns the name alone, so a null name gives null here rather than a string.
	 */
	@Override
	public String toString() {
		return nume;
	}

	/**
	 * Two instances are equal when their ids match, including both null; other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Sectie p = (Sectie)obj;
		if(this.id == null ? p.id != null : !this.id.equals(p.id)){
			return false;
		}
		return true;
	}
	


    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	// Field names are written as numeric codes resolved by the field writer
	public void toJson(Gson gson, JsonWriter out, JsonFieldWriter fieldWriter)
			throws IOException {
		out.beginObject();
        JsonFieldWriter w = fieldWriter;
        JsonWriter writer = out;
        Gson g = gson;
        Sectie obj = this;

        if(obj.id!= null){
			w.writeName(writer, 125);
            GsonTypeAdapters.adapterFor(g, Integer.class,obj.id).write(writer, obj.id);
        }

        // Only non-null fields are written; status is primitive and so is always present.
        if(obj.nume!= null){
			w.writeName(writer, 197);
            writer.value(obj.nume);
        }

        w.writeName(writer, 142);
        writer.value(obj.status);

        if(obj.id_file!= null){
			w.writeName(writer, 36);
            GsonTypeAdapters.adapterFor(g, Files.class,obj.id_file).write(writer, obj.id_file);
        }

        if(obj.lastModified!= null){
			w.writeName(writer, 439);
            GsonTypeAdapters.adapterFor(g, Date.class,obj.lastModified).write(writer, obj.lastModified);
        }

		out.endObject();
	}

	// Field names are read as numeric codes resolved by the name reader
	public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader)
			throws IOException {
		in.beginObject();
		while (in.hasNext()) {
			int fieldCode = fieldNameReader.indexByName(in);
            Gson g = gson;
            JsonReader reader = in;
            Sectie obj = this;
            switch (fieldCode) {
			  	case 36: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_file = g.getAdapter(Files.class).read(reader);
                    }else {
                        obj.id_file = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	// These codes have no field here; their value is skipped like any unknown code.
			  	case 87:
			  	case 374: {
                    // These codes map to no field of this type; their value is skipped
                    reader.skipValue();
                    break;
                }

			  	case 125: {
			    	if (reader.peek() != JsonToken.NULL) {
                        obj.id = g.getAdapter(Integer.class).read(reader);
                    }else {
                        obj.id = null;
                        reader.nextNull();
                    }
			    	break;
			  	}

              	// A null status is consumed and the previous value is kept, since a boolean cannot
              	// be null.
              	case 142: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.status = g.getAdapter(Boolean.class).read(reader);
                    }else {
                        reader.nextNull();
                    }
                    break;
                }

              	case 197: {
                    if (reader.peek() != JsonToken.NULL) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            obj.nume = reader.nextString();
                        }else{
                            obj.nume = Boolean.toString(reader.nextBoolean());
                        }
                    }else {
                        obj.nume = null;
                        reader.nextNull();
                    }
                    break;
                }

              	case 439: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.lastModified = g.getAdapter(Date.class).read(reader);
                    }else {
                        obj.lastModified = null;
                        reader.nextNull();
                    }
                    break;
                }

                default: {
				    in.skipValue();
				}

            }
        }
		in.endObject();
	}

}
