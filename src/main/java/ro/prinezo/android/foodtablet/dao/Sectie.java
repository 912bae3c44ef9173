/*
 * Maps a row of the ORMLite "sectie" table and copies it to and from JSON keyed by numeric codes.
 * Names it shares with the other entities use the same codes: 125 id, 142 status, 197 nume and 439
 * lastModified. Identity rests on the database id alone, through equals and hashCode. lastModified
 * carries no @DatabaseField, so ORMLite does not store it and it travels only through JSON.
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

@DatabaseTable(tableName = "sectie")
public class Sectie implements Serializable,ProguardKeepMethods,ProguardKeepNames {

	/**
	 * Used as explicit column names in the annotations below, so queries built with these
	 * constants hit those columns.
	 */
	public final static String STATUS_FIELD_NAME = "status";
	public final static String NUME_FIELD_NAME = "nume";

	@DatabaseField(generatedId=true,unique=true)
	private Integer id;

	@DatabaseField(columnName=NUME_FIELD_NAME)
	private  String nume;
	
	@DatabaseField(columnName=STATUS_FIELD_NAME)
	private boolean status;
	
	/**
	 * Stored as the file row's id. The full Files object is loaded when a Sectie is queried.
	 */
	@DatabaseField(foreign=true,foreignAutoRefresh=true)
	private Files id_file;
		
	/**
	 * Not a column. It is set only through its setter or through fromJson code 439.
	 */
	private Date lastModified;

	public Sectie() {}

	public Sectie(String nume, boolean status, Files id_file) {
		this.nume = nume;
		this.status = status;
		this.id_file = id_file;
	}

	/**
	 * Builds an instance that carries only an id. That is enough for equals, hashCode and use as a
	 * foreign reference.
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
	 * Despite its name, this is the only setter for id_file.
	 */
	public void setIcon(Files id_file) {
		this.id_file = id_file;
	}

	/**
	 * Returns the name alone, which is null until set.
	 */
	@Override
	public String toString() {
		return nume;
	}

	/**
	 * Only id is compared. Sectie(3) equals a fully loaded Sectie with id 3, and two unsaved
	 * instances with null ids equal each other. getClass keeps subclasses apart.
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
        // Agrees with equals: a null id hashes to 0, and equal ids give equal hashes.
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

        if(id!= null){
			fieldWriter.writeName(out, 125);
            GsonTypeAdapters.adapterFor(gson, Integer.class,id).write(out, id);
        }

        if(nume!= null){
			fieldWriter.writeName(out, 197);
            out.value(nume);
        }

        // status is primitive, so it is always written.
        fieldWriter.writeName(out, 142);
        out.value(status);

        if(id_file!= null){
			fieldWriter.writeName(out, 36);
            GsonTypeAdapters.adapterFor(gson, Files.class,id_file).write(out, id_file);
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
			// Cases are listed by code in no fixed order. Each consumes one value so the loop
			// stays aligned.
			int fieldCode = fieldNameReader.indexByName(in);
            switch (fieldCode) {
			  	case 36: {
                    if (in.peek() != JsonToken.NULL) {
                        id_file = gson.getAdapter(Files.class).read(in);
                    }else {
                        id_file = null;
                        in.nextNull();
                    }
                    break;
                }

			  	// These codes have no field here. Their value is skipped as in default.
			  	case 87:
			  	case 374: {
                    // These codes map to no field of this type; their value is skipped
                    in.skipValue();
                    break;
                }

			  	case 125: {
			    	if (in.peek() != JsonToken.NULL) {
                        id = gson.getAdapter(Integer.class).read(in);
                    }else {
                        id = null;
                        in.nextNull();
                    }
			    	break;
			  	}

              	case 142: {
                    // A null leaves status as it was, because the primitive can't hold null.
                    if (in.peek() != JsonToken.NULL) {
                        status = gson.getAdapter(Boolean.class).read(in);
                    }else {
                        in.nextNull();
                    }
                    break;
                }

              	// Booleans are stored as "true" or "false", and numbers come back as their text
              	// from nextString.
              	case 197: {
                    if (in.peek() != JsonToken.NULL) {
                        if(in.peek() != JsonToken.BOOLEAN) {
                            nume = in.nextString();
                        }else{
                            nume = Boolean.toString(in.nextBoolean());
                        }
                    }else {
                        nume = null;
                        in.nextNull();
                    }
                    break;
                }

              	case 439: {
                    if (in.peek() != JsonToken.NULL) {
                        lastModified = gson.getAdapter(Date.class).read(in);
                    }else {
                        lastModified = null;
                        in.nextNull();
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
