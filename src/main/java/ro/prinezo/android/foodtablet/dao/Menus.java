/*
 * Stores one menu as an ORMLite row in table menus and converts it to and from JSON through Gson's
 * streaming API without reflection. toJson writes each field under a numeric id through
 * JsonFieldWriter, and fromJson maps names back to those same ids through FieldNameReader and a
 * switch, so the two methods must keep identical ids. A menu refers to a Files row as a foreign
 * object, which is written as a nested object in JSON, and equality rests on the generated id
 * only. Menu_choice holds a Menus in the same way, so serializing a choice also serializes its
 * menu and that menu's file.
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

@DatabaseTable(tableName = "menus")
public class Menus implements Serializable, ProguardKeepMethods, ProguardKeepNames {

	/**
	 * Null until ORMLite inserts the row and assigns the generated key, and equals and hashCode
	 * depend on it.
	 */
	@DatabaseField(generatedId = true, unique = true)
	private Integer id;


	@DatabaseField
	private String denumire;


	/**
	 * It is kept as a free-form string, and the JSON reader also accepts a boolean or number token
	 * here and stores it as text.
	 */
	@DatabaseField
	private String zilele_saptamanii;


	/**
	 * This is a primitive, so it is false by default and always present in the JSON output.
	 */
	@DatabaseField
	private boolean activ;


	@DatabaseField
	private Integer nr_order;


	/**
	 * foreignAutoRefresh makes ORMLite load the whole Files row whenever a menu is read, not just
	 * its key.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Files id_file;


	/**
	 * It is not annotated, so it lives only in memory and in JSON, and it is not in the database
	 * table.
	 */
	private Date lastModified;

	public Menus() {
	}

	/**
	 * Leaves id and lastModified null; id is filled on insert.
	 */
	public Menus(String denumire, String zilele_saptamanii, boolean activ,
			Integer nr_order, Files id_file) {
		super();
		this.denumire = denumire;
		this.zilele_saptamanii = zilele_saptamanii;
		this.activ = activ;
		this.nr_order = nr_order;
		this.id_file = id_file;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDenumire() {
	return denumire;
	}

	public void setDenumire(String denumire) {
	this.denumire = denumire;
	}

	public String getZilele_saptamanii() {
	return zilele_saptamanii;
	}

	public void setZilele_saptamanii(String zilele_saptamanii) {
	this.zilele_saptamanii = zilele_saptamanii;
	}

	public boolean isActiv() {
	return activ;
	}

	public void setActiv(boolean activ) {
	this.activ = activ;
	}

	public Integer getNr_order() {
	return nr_order;
	}

	public void setNr_order(Integer nr_order) {
	this.nr_order = nr_order;
	}

	public Files getId_file() {
	return id_file;
	}

	public void setId_file(Files id_file) {
	this.id_file = id_file;
	}

	@Override
	public String toString() {
		return denumire;
	}

	@Override
	public boolean equals(Object o) {
		// Two menus are equal when both ids are null or both ids are equal; the other fields are
		// ignored and a different runtime class never matches.
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Menus that = (Menus) o;
		if (id == null ? that.id != null : !id.equals(that.id)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// For example, id 12 hashes to 12 and a null id hashes to 0; because the hash follows id,
		// set the id before putting a menu in a hash-based collection.
		return id == null ? 0 : id;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public void toJson(Gson $gson, JsonWriter $writer, JsonFieldWriter $fieldNameWriter)
			throws IOException {
		$writer.beginObject();
		// Null wrapper fields produce no key at all, so a reader sees them as absent rather than
		// null.
		if (id != null) {
			$fieldNameWriter.writeName($writer, 125);
			GsonTypeAdapters.adapterFor($gson, Integer.class, this.id).write($writer, this.id);
		}
		if (denumire != null) {
			$fieldNameWriter.writeName($writer, 460);
			$writer.value(denumire);
		}
		if (zilele_saptamanii != null) {
			$fieldNameWriter.writeName($writer, 430);
			$writer.value(zilele_saptamanii);
		}
		// activ is written every time because the primitive has no null state.
		$fieldNameWriter.writeName($writer, 83);
		$writer.value(activ);
		if (nr_order != null) {
			$fieldNameWriter.writeName($writer, 78);
			GsonTypeAdapters.adapterFor($gson, Integer.class, this.nr_order).write($writer, this.nr_order);
		}
		// The file is written as a nested object by the adapter that GsonTypeAdapters picks for
		// Files.
		if (id_file != null) {
			$fieldNameWriter.writeName($writer, 36);
			GsonTypeAdapters.adapterFor($gson, Files.class, this.id_file).write($writer, this.id_file);
		}
		if (lastModified != null) {
			$fieldNameWriter.writeName($writer, 439);
			GsonTypeAdapters.adapterFor($gson, Date.class, this.lastModified).write($writer, this.lastModified);
		}
		$writer.endObject();
	}

	/**
	 * Expects the reader to be at an object's opening brace and updates this instance in place, so
	 * a key that is absent keeps its previous value.
	 */
	public void fromJson(Gson $gson, JsonReader $reader, FieldNameReader $fieldNameReader)
			throws IOException {
		$reader.beginObject();
		while ($reader.hasNext()) {
			// each field name is mapped to a numeric id by the reader
			int fieldId = $fieldNameReader.indexByName($reader);
			// This works only because indexByName has already consumed the name, so peek reports
			// the value token.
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
				case 460:
					if (notNull) {
						// A boolean token becomes "true" or "false"; other scalars go through
						// nextString, which throws on an object or array.
						if ($reader.peek() == JsonToken.BOOLEAN) {
							this.denumire = Boolean.toString($reader.nextBoolean());
						} else {
							this.denumire = $reader.nextString();
						}
					} else {
						this.denumire = null;
						$reader.nextNull();
					}
					break;
				case 430:
					if (notNull) {
						if ($reader.peek() == JsonToken.BOOLEAN) {
							this.zilele_saptamanii = Boolean.toString($reader.nextBoolean());
						} else {
							this.zilele_saptamanii = $reader.nextString();
						}
					} else {
						this.zilele_saptamanii = null;
						$reader.nextNull();
					}
					break;
				case 83:
					if (notNull) {
						this.activ = $gson.getAdapter(Boolean.class).read($reader);
					} else {
						// A JSON null is consumed but leaves activ unchanged, because a primitive
						// cannot hold null.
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
				case 36:
					if (notNull) {
						// The nested file is read with the Files adapter from the same Gson
						// instance, so it uses whatever adapter that instance has registered.
						this.id_file = $gson.getAdapter(Files.class).read($reader);
					} else {
						this.id_file = null;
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
				default:
					// An unrecognized key has its whole value skipped, including nested
					// structures, and parsing then continues.
					$reader.skipValue();
					break;
			}
		}
		$reader.endObject();
	}

}
