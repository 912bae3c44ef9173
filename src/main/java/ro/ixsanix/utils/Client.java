/*
 * Holds the contact data shared by client records: ids, phones, fax, web page, email, sync code,
 * city, country and county ids, update time and a list of address lines. The address arrives as
 * one string split on '|' into adrese and is joined back the same way by getAddressAsString, so a
 * single line cannot contain the pipe. The phone and contact getters build display strings from
 * whichever fields pass Validators.correctString. toJsonClient and fromJsonClient write and read
 * the fields as a JSON object keyed by numeric field codes, which must agree in both directions.
 */
package ro.ixsanix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.Validators;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;
import unnamed.StringUtils;
import unnamed.StringVectorToken;

public abstract class Client implements Comparable, ExportedByXml {

	protected int id;

	protected int status;

	protected String city;

	protected String telefonFix;

	protected String fax;

	protected String paginaWeb;

	protected String telefonMobil;

	protected String email;

	protected String codSyncClient;

	private int idCountry;
	
	private int idJudet;

	/**
	 * Starts empty, so getAddressAsString and getDateContact work on a client built with the
	 * no-argument constructor; fromJsonFieldClient sets it to null when the JSON value is null.
	 */
	protected Vector<String> adrese = new Vector<String>();

	private Timestamp lastUpdated;

	/**
	 * address1 is split on '|' into separate lines, and country is stored as idCountry.
	 */
	public Client(int id, String city, String address1, int country, String telefonFix, String fax,
			String telefonMobil, String email, String paginaWeb, Timestamp lastUpdated, int idJudet) {
		this.id = id;
		this.city = city;
		adrese = StringUtils.split(address1, '|');
		this.idCountry = country;
		this.telefonFix = telefonFix;
		this.fax = fax;
		this.telefonMobil = telefonMobil;
		this.email = email;
		this.paginaWeb = paginaWeb;
		this.lastUpdated = lastUpdated;
		this.idJudet = idJudet;
	}

	public Client() {
	}

	public Timestamp getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * Each number gets an F: or M: prefix, and the separator appears only between two numbers. For
	 * example, fix "021" and mobile "0722" with " / " give "F:021 / M:0722", mobile alone gives
	 * "M:0722", and neither gives an empty string.
	 */
	public String getTelefoane(String separator) {
		StringBuffer result = new StringBuffer();
		if (Validators.correctString(telefonFix)) {
			result.append("F:" + telefonFix);
		}
		if (Validators.correctString(telefonMobil)) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append("M:" + telefonMobil);

		}
		return result.toString();
	}

	/**
	 * Same rule as getTelefoane, without the prefixes.
	 */
	public String getTelefoaneShort(String separator) {
		StringBuffer result = new StringBuffer();
		if (Validators.correctString(telefonFix)) {
			result.append(telefonFix);
		}
		if (Validators.correctString(telefonMobil)) {
			if (result.length() > 0) {
				result.append(separator);
			}
			result.append(telefonMobil);

		}
		return result.toString();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(int idCountry) {
		this.idCountry = idCountry;
	}

	/**
	 * Returns the joined lines rather than a stored string, so setAddress1 followed by getAddress1
	 * gives back the '|'-joined form.
	 */
	public String getAddress1() {
		return getAddressAsString();
	}

	/**
	 * A null argument is ignored and the previous lines are kept.
	 */
	public void setAddress1(String address1) {
		if (address1 != null) {
			adrese = StringUtils.split(address1, '|');
		}
	}

	public Vector<String> getAdrese() {
		return adrese;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Two clients are equal when their ids match, whatever the other fields hold; hashCode is the
	 * id alongside.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof Client)) {
			return false;
		}
		if (((Client) other).id == this.id) {
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getTelefonFix() {
		return telefonFix;
	}

	public void setTelefonFix(String telefonFix) {
		this.telefonFix = telefonFix;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getPaginaWeb() {
		return paginaWeb;
	}

	public void setPaginaWeb(String paginaWeb) {
		this.paginaWeb = paginaWeb;
	}

	public String getTelefonMobil() {
		return telefonMobil;
	}

	public void setTelefonMobil(String telefonMobil) {
		this.telefonMobil = telefonMobil;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Unlike getTelefoane, this writes the separator before each present entry, including the
	 * first, so a non-empty result starts with it. For example, with separator "\n", only fax
	 * "123" set and no address lines, the result is "\nFax: 123".
	 */
	public String getDateContact(String separator) {
		StringBuffer buffer = new StringBuffer();
		if (Validators.correctString(telefonFix)) {
			buffer.append(separator);
			buffer.append("Fix" + ": " + telefonFix);
		}
		if (Validators.correctString(telefonMobil)) {
			buffer.append(separator);
			buffer.append("Mobil" + ": " + telefonMobil);
		}
		if (Validators.correctString(fax)) {
			buffer.append(separator);
			buffer.append("Fax" + ": " + fax);
		}
		if (Validators.correctString(email)) {
			buffer.append(separator);
			buffer.append("Email" + ": " + email);
		}
		if (Validators.correctString(paginaWeb)) {
			buffer.append(separator);
			buffer.append("Web" + ": " + paginaWeb);
		}
		// Any address line, even an empty one, adds this entry; the lines are joined with '|' and
		// followed by a comma and the city.
		if (adrese.size() > 0) {
			buffer.append(separator);
			buffer.append("Adresa" + ": " + getAddressAsString() + "," + city);
		}
		return buffer.toString();
	}

	public String getAddressAsString() {
		return getAddressAsString('|');
	}

	/**
	 * Appends the separator after every line, then drops the last character. For example, lines
	 * "Str A" and "Nr 5" with ',' give "Str A,Nr 5," and then "Str A,Nr 5"; no lines give an empty
	 * string.
	 */
	public String getAddressAsString(char separator) {
		String result = "";
		for (String s: adrese) {
			result += s + separator;
		}
		// A single empty entry gives just the separator, which is trimmed to an empty string too.
		if (result.length() > 0) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	public String getProblems() {
		return "";
	}

	public String getCodSyncClient() {
		return codSyncClient;
	}

	public void setCodSyncClient(String codSyncClient) {
		this.codSyncClient = codSyncClient;
	}

	public int getIdJudet() {
		return idJudet;
	}

	public void setIdJudet(int idJudet) {
		this.idJudet = idJudet;
	}

	public void toJsonClient(Gson gson, JsonWriter out, JsonFieldWriter fieldMap) throws IOException {
		out.beginObject();
		this.toJsonBodyClient(gson, out, fieldMap);
		out.endObject();
	}

	/**
	 * Field names are written as numeric codes through fieldMap; fromJsonFieldClient reads the same
	 * codes back, so a code must match in both methods.
	 */
	public void toJsonBodyClient(Gson gson, JsonWriter out, JsonFieldWriter fieldMap) throws IOException {
	    fieldMap.writeName(out, 125);
	    out.value(this.id);
	    fieldMap.writeName(out, 142);
	    out.value(this.status);
	    // A Client can never be the same reference as a String, so this guard, like the others
	    // below, always passes. The field is therefore written even when it is null, and
	    // JsonWriter.value writes a JSON null in that case.
	    if ((Object) this != this.city) {
	    	fieldMap.writeName(out, 144);
	    	out.value(this.city);
	    }
	    if ((Object) this != this.telefonFix) {
	    	fieldMap.writeName(out, 364);
	    	out.value(this.telefonFix);
	    }
	    if ((Object) this != this.fax) {
	    	fieldMap.writeName(out, 346);
	    	out.value(this.fax);
	    }
	    if ((Object) this != this.telefonMobil) {
	    	fieldMap.writeName(out, 48);
	    	out.value(this.telefonMobil);
	    }
	    if ((Object) this != this.email) {
	    	fieldMap.writeName(out, 267);
	    	out.value(this.email);
	    }
	    if ((Object) this != this.paginaWeb) {
	    	fieldMap.writeName(out, 194);
	    	out.value(this.paginaWeb);
	    }
	    if ((Object) this != this.codSyncClient) {
	    	fieldMap.writeName(out, 196);
	    	out.value(this.codSyncClient);
	    }
	    // The int fields are written without a guard; on reading, a JSON null leaves their current
	    // value in place.
	    fieldMap.writeName(out, 198);
	    out.value(this.idCountry);
	    fieldMap.writeName(out, 445);
	    out.value(this.idJudet);
	    if ((Object) this != this.lastUpdated) {
	    	fieldMap.writeName(out, 343);
	    	GsonTypeAdapters.adapterFor(gson, Timestamp.class, this.lastUpdated).write(out, this.lastUpdated);
	    }
	    if ((Object) this != this.adrese) {
	    	fieldMap.writeName(out, 155);
	    	GsonTypeAdapters.adapterFor(gson, new StringVectorToken(), this.adrese).write(out, this.adrese);
	    }
	}
	
	public void fromJsonClient(Gson gson, JsonReader in, FieldNameReader fieldNameReader) throws IOException {
	    in.beginObject();
	    while (in.hasNext()) {
	      // indexByName yields the code that the switch matches, and each case consumes exactly
	      // one value, so the loop stays aligned on the next property.
	      fromJsonFieldClient(gson, in, fieldNameReader.indexByName(in));
	    }
	    in.endObject();
	}

	public void fromJsonFieldClient(Gson gson, JsonReader in, int fieldId) throws IOException {
	    // Peeked once before the switch; every branch must still consume the value, through
	    // nextNull when it is JSON null, or the reader would stay on it.
	    boolean isNotNull = in.peek() != JsonToken.NULL;
	    switch (fieldId) {
	      // For int fields a JSON null is consumed but the field keeps its previous value, and a
	      // value nextInt cannot parse surfaces as JsonSyntaxException.
	      case 125:
	        if (isNotNull) {
	          try {
	            this.id = in.nextInt();
	          } catch (NumberFormatException e) {
	            throw new JsonSyntaxException(e);
	          }
	        } else {
	          in.nextNull();
	        }
	        return;
	      case 142:
	        if (isNotNull) {
	          try {
	            this.status = in.nextInt();
	          } catch (NumberFormatException e) {
	            throw new JsonSyntaxException(e);
	          }
	        } else {
	          in.nextNull();
	        }
	        return;
	      case 144:
	        if (isNotNull) {
	          // A JSON boolean is accepted for string fields and stored as "true" or "false", and
	          // a number is kept as its text through nextString. A null sets the field to null,
	          // unlike the int fields.
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.city = in.nextString();
	          } else {
	            this.city = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.city = null;
	          in.nextNull();
	        }
	        return;
	      case 364:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.telefonFix = in.nextString();
	          } else {
	            this.telefonFix = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.telefonFix = null;
	          in.nextNull();
	        }
	        return;
	      case 346:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.fax = in.nextString();
	          } else {
	            this.fax = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.fax = null;
	          in.nextNull();
	        }
	        return;
	      case 48:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.telefonMobil = in.nextString();
	          } else {
	            this.telefonMobil = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.telefonMobil = null;
	          in.nextNull();
	        }
	        return;
	      case 267:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.email = in.nextString();
	          } else {
	            this.email = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.email = null;
	          in.nextNull();
	        }
	        return;
	      case 194:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.paginaWeb = in.nextString();
	          } else {
	            this.paginaWeb = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.paginaWeb = null;
	          in.nextNull();
	        }
	        return;
	      case 196:
	        if (isNotNull) {
	          if (in.peek() != JsonToken.BOOLEAN) {
	            this.codSyncClient = in.nextString();
	          } else {
	            this.codSyncClient = Boolean.toString(in.nextBoolean());
	          }
	        } else {
	          this.codSyncClient = null;
	          in.nextNull();
	        }
	        return;
	      case 198:
	        if (isNotNull) {
	          try {
	            this.idCountry = in.nextInt();
	          } catch (NumberFormatException e) {
	            throw new JsonSyntaxException(e);
	          }
	        } else {
	          in.nextNull();
	        }
	        return;
	      case 445:
	        if (isNotNull) {
	          try {
	            this.idJudet = in.nextInt();
	          } catch (NumberFormatException e) {
	            throw new JsonSyntaxException(e);
	          }
	        } else {
	          in.nextNull();
	        }
	        return;
	      case 343:
	        if (isNotNull) {
	          // This read uses gson.getAdapter directly, while toJsonBodyClient goes through
	          // GsonTypeAdapters, so both must produce the same Timestamp form for a round trip.
	          this.lastUpdated = gson.getAdapter(Timestamp.class).read(in);
	        } else {
	          this.lastUpdated = null;
	          in.nextNull();
	        }
	        return;
	      case 155:
	        if (isNotNull) {
	          this.adrese = gson.getAdapter(new StringVectorToken()).read(in);
	        } else {
	          this.adrese = null;
	          in.nextNull();
	        }
	        return;
	      default:
	        // Unknown codes are skipped, so the remaining properties of the object are still read.
	        in.skipValue();
	        return;
	    }
	}
}
