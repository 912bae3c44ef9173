/*
 * Stores one menu choice as an ORMLite row in table menu_choice and converts it to and from JSON
 * with Gson's streaming API instead of reflection. toJson and fromJson are a pair: each numeric
 * field id that toJson passes to JsonFieldWriter must be the same id that fromJson's switch
 * receives from FieldNameReader, so changing an id in one method means changing it in the other.
 * The choice points to its parent Menus as a foreign object, and equals and hashCode depend on the
 * generated id alone.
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

@DatabaseTable(tableName = "menu_choice")
public class Menu_choice implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	
	/**
	 * Null until ORMLite inserts the row and fills in the generated key, so equals and hashCode
	 * change once the row is saved.
	 */
	@DatabaseField(generatedId = true, unique = true)
	private Integer id;


	@DatabaseField
	private String nume;


	/**
	 * This is a primitive, so it defaults to false and toJson always writes it, even on a fresh
	 * instance.
	 */
	@DatabaseField
	private boolean status;


	@DatabaseField
	private Integer nr_order;


	/**
	 * ORMLite names the column for the foreign field id_menu by adding "_id" to the field name,
	 * and this constant matches that name for use in query conditions.
	 */
	public static final String MENU_FIELD_NAME = "id_menu_id";
	/**
	 * With foreignAutoRefresh, a choice read from the database carries a fully loaded Menus rather
	 * than one that holds only its id.
	 */
	@DatabaseField(foreign=true, foreignAutoRefresh=true)
	private Menus id_menu;


	private Date lastModified;


	public Menu_choice() {
	}

	/**
	 * id and lastModified stay null here, and ORMLite assigns id on insert.
	 */
	public Menu_choice(String nume, boolean status, Integer nr_order,
			Menus id_menu) {
		super();
		this.nume = nume;
		this.status = status;
		this.nr_order = nr_order;
		this.id_menu = id_menu;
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


	public Integer getNr_order() {
	return nr_order;
	}


	public void setNr_order(Integer nr_order) {
	this.nr_order = nr_order;
	}


	public Menus getId_menu() {
	return id_menu;
	}


	public void setId_menu(Menus id_menu) {
	this.id_menu = id_menu;
	}

	@Override
	public String toString() {
		return nume;
	}

	@Override
	public boolean equals(Object o) {
		// Compares ids only, so two unsaved choices (both ids null) are equal, and an object of
		// any other class, subclasses included, never is.
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Menu_choice that = (Menu_choice) o;
		if (id == null ? that.id != null : !id.equals(that.id)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Uses the id value itself, so id 7 hashes to 7 and a null id hashes to 0, which keeps it
		// consistent with equals.
		return id == null ? 0 : id;
	}


	public Date getLastModified() {
		return lastModified;
	}


	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void toJson(Gson $gson, JsonWriter $writer, JsonFieldWriter $fieldNameWriter) throws IOException {
		$writer.beginObject();
		// A wrapper field is written only when it is non-null, so a null field leaves its key out
		// of the output instead of writing JSON null.
		if (id !=null) {
			$fieldNameWriter.writeName($writer, 125);
			GsonTypeAdapters.adapterFor($gson, Integer.class, this.id).write($writer, this.id);
		}
		if (nume !=null) {
			$fieldNameWriter.writeName($writer, 197);
			$writer.value(nume);
		}
		$fieldNameWriter.writeName($writer, 142);
		$writer.value(status);
		if (nr_order !=null) {
			$fieldNameWriter.writeName($writer, 78);
			GsonTypeAdapters.adapterFor($gson, Integer.class, this.nr_order).write($writer, this.nr_order);
		}
		// The parent menu is written in full through the adapter chosen for Menus, not as a bare
		// id.
		if (id_menu !=null) {
			$fieldNameWriter.writeName($writer, 57);
			GsonTypeAdapters.adapterFor($gson, Menus.class, this.id_menu).write($writer, this.id_menu);
		}
		if (lastModified !=null) {
			$fieldNameWriter.writeName($writer, 439);
			GsonTypeAdapters.adapterFor($gson, Date.class, this.lastModified).write($writer, this.lastModified);
		}
		$writer.endObject();
	}

	/**
	 * The reader must sit at the start of a JSON object, and the fields are filled into this
	 * existing instance; a key that is absent leaves its field unchanged.
	 */
	public void fromJson(Gson $gson, JsonReader $reader, FieldNameReader $fieldNameReader) throws IOException {
		$reader.beginObject();
		while ($reader.hasNext()) {
			// each field name is mapped to a numeric id by the reader
			int fieldId = $fieldNameReader.indexByName($reader);
			// This peek sees the value only because indexByName has already consumed the name
			// token.
			boolean notNull = $reader.peek() != JsonToken.NULL;
			switch (fieldId) {
				case 125:
					if (notNull) {
						this.id = $gson.getAdapter(Integer.class).read($reader);
					} else {
						this.id = null;
						$reader.nextNull();
					}
					break;
				case 197:
					if (notNull) {
						// A boolean token is stored as the text "true" or "false", and a number is
						// accepted by nextString as its text; an object or array here makes
						// nextString throw.
						if ($reader.peek() == JsonToken.BOOLEAN) {
							this.nume = Boolean.toString($reader.nextBoolean());
						} else {
							this.nume = $reader.nextString();
						}
					} else {
						this.nume = null;
						$reader.nextNull();
					}
					break;
				case 142:
					if (notNull) {
						this.status = $gson.getAdapter(Boolean.class).read($reader);
					} else {
						// A JSON null cannot be stored in the primitive, so status keeps its
						// current value, which is false on an instance made by the no-arg
						// constructor.
						$reader.nextNull();
					}
					break;
				case 78:
					if (notNull) {
						this.nr_order = $gson.getAdapter(Integer.class).read($reader);
					} else {
						this.nr_order = null;
						$reader.nextNull();
					}
					break;
				case 57:
					if (notNull) {
						this.id_menu = $gson.getAdapter(Menus.class).read($reader);
					} else {
						this.id_menu = null;
						$reader.nextNull();
					}
					break;
				case 439:
					if (notNull) {
						this.lastModified = $gson.getAdapter(Date.class).read($reader);
					} else {
						this.lastModified = null;
						$reader.nextNull();
					}
					break;
				// The value is consumed and dropped, so a key with this id never sets any field.
				case 241:
					$reader.skipValue();
					break;
				// Unknown names are skipped whole, nested objects included, so extra keys do not
				// break parsing.
				default:
					$reader.skipValue();
					break;
			}
		}
		$reader.endObject();
	}


}
