/*
 * Holds a legal-entity client record on top of the inherited Client data: company identity, bank
 * details, payment terms, credit and guarantee amounts, and supplier and client accounting codes.
 * Two text builders read these fields. getDateContact makes a delimited summary with placeholders
 * for missing data, and getProblems makes a compact list of only the missing items. Both also look
 * up the agent or the client's groups through singletons. Serialization is streaming Gson keyed by
 * numeric field ids. The write side emits this class's fields and then the inherited ones into one
 * object, and the read side dispatches each id and passes unknown ones to Client.
 */
package ro.ixsanix.clienti;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.Validators;

import unnamed.ProductRegistry;
import unnamed.Operator;
import unnamed.OperatorService;
import unnamed.NamedItem;
import unnamed.GsonTypeAdapters;
import unnamed.FieldNameReader;
import unnamed.JsonFieldWriter;
import unnamed.ClientGroup;

/**
 * Ordering is case-insensitive by company name, while equality compares every field; two clients
 * can therefore compare as 0 without being equal.
 */
public class ClientPersJuridica extends Client implements NamedItem, Comparable, ExportedByXml {
	private String companyName, cui, j;
	private String bank, bankIban;
	private String alias;
	private String punctDeLucru;
	private String persoanaContact;
	private String observatii;
	/**
	 * legalReprezentativeId is never set by the full constructor, so it stays 0 until its setter
	 * runs or JSON supplies it.
	 */
	private int legalReprezentativeId, idPersJuridica;
	private int idAgent;
	private int nrZileScadenta;
	private double credit, garantie;
	private String codFurnizor, codClient;
	private String analiticFurnizor, analiticClient;
	/**
	 * Cached lowercase company name. The constructor and setCompanyName keep it in step, but
	 * reading companyName from JSON does not; it is restored only from its own JSON key.
	 */
	private String fullNameLowerCase;
	/**
	 * Set only through its setter or JSON, and left out of equals and hashCode.
	 */
	private String codSyncPersJuridica;

	/**
	 * The name must be non-null, because the last step lowercases toString(), which returns
	 * companyName. Inherited contact and address data go to the Client constructor.
	 */
	public ClientPersJuridica(int id, int idPersJuridica, String name, String cui, String j, String address, String city,
							  String bank, String bankIban, int idCountry, String punctDeLucru, String telefonFix,
							  String fax, String telefonMobil, String email, String paginaWeb, String persoanaContact,
							  double garantie, int idAgent, String observatii, int nrZileScadenta,
							  double credit, String codFurnizor, String codClient, String analiticFurnizor,
							  String analiticClient, String alias, Timestamp lastUpdated, int idJudet) {
		super(id, city, address, idCountry, telefonFix, fax, telefonMobil, email, paginaWeb, lastUpdated, idJudet);
		this.idPersJuridica = idPersJuridica;
		this.companyName = name;
		this.cui = cui;
		this.j = j;
		this.bank = bank;
		this.bankIban = bankIban;
		this.punctDeLucru = punctDeLucru;
		this.persoanaContact = persoanaContact;
		this.garantie = garantie;
		this.idAgent = idAgent;
		this.observatii = observatii;
		this.nrZileScadenta = nrZileScadenta;
		this.credit = credit;
		this.codClient = codClient;
		this.analiticClient = analiticClient;
		this.codFurnizor = codFurnizor;
		this.analiticFurnizor = analiticFurnizor;
		this.alias = alias;
		// This derives the cache from toString(), which equals companyName. For example, "ACME
		// SRL" is stored as "acme srl".
		this.fullNameLowerCase = toString().toLowerCase();
	}

	public String getCodSyncPersJuridica() {
		return codSyncPersJuridica;
	}

	public void setCodSyncPersJuridica(final String codSyncPersJuridica) {
		this.codSyncPersJuridica = codSyncPersJuridica;
	}

	public void setIdPersJuridica(int idPersJuridica) {
		this.idPersJuridica = idPersJuridica;
	}

	/**
	 * Leaves every field at its Java default, with null strings, 0 ids and 0.0 amounts, for
	 * callers that fill the object through setters or fromJsonPersJuridica.
	 */
	public ClientPersJuridica() { }

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCodFurnizor() {
		return codFurnizor;
	}

	public void setCodFurnizor(String codFurnizor) {
		this.codFurnizor = codFurnizor;
	}

	public String getCodClient() {
		return codClient;
	}

	public void setCodClient(String codClient) {
		this.codClient = codClient;
	}

	public String getAnaliticFurnizor() {
		return analiticFurnizor;
	}

	public void setAnaliticFurnizor(String analiticFurnizor) {
		this.analiticFurnizor = analiticFurnizor;
	}

	public String getAnaliticClient() {
		return analiticClient;
	}

	public void setAnaliticClient(String analiticClient) {
		this.analiticClient = analiticClient;
	}

	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}

	public int getNrZileScadenta() {
		return nrZileScadenta;
	}

	public void setNrZileScadenta(int nrZileScadenta) {
		this.nrZileScadenta = nrZileScadenta;
	}

	public String getObservatii() {
		return observatii;
	}

	public void setObservatii(String observatii) {
		this.observatii = observatii;
	}

	public double getGarantie() {
		return garantie;
	}

	public void setGarantie(double garantie) {
		this.garantie = garantie;
	}

	public String getPunctDeLucru() {
		return punctDeLucru;
	}

	public void setPunctDeLucru(String punctDeLucru) {
		this.punctDeLucru = punctDeLucru;
	}

	public String getPersoanaContact() {
		return persoanaContact;
	}

	public void setPersoanaContact(String persoanaContact) {
		this.persoanaContact = persoanaContact;
	}

	public int getIdPersJuridica() {
		return idPersJuridica;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankIban() {
		return bankIban;
	}

	public void setBankIban(String bankIban) {
		this.bankIban = bankIban;
	}

	/**
	 * city is the field inherited from Client.
	 */
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Unlike the constructor, this accepts null and then clears the lowercase cache instead of
	 * throwing.
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
		this.fullNameLowerCase = companyName != null ? companyName.toLowerCase() : null;
	}

	public String getCui() {
		return cui;
	}

	public void setCui(String cui) {
		this.cui = cui;
	}

	public String getJ() {
		return j;
	}

	public void setJ(String j) {
		this.j = j;
	}

	public int getLegalReprezentativeId() {
		return legalReprezentativeId;
	}

	public void setLegalReprezentativeId(int legalReprezentativeId) {
		this.legalReprezentativeId = legalReprezentativeId;
	}

	public int getIdAgent() {
		return idAgent;
	}

	public void setIdAgent(int idAgent) {
		this.idAgent = idAgent;
	}

	/**
	 * Returns the raw company name, which may be null after the no-arg constructor.
	 */
	public String toString() {
		return companyName;
	}

	/**
	 * Throws ClassCastException for a non-ClientPersJuridica argument and NullPointerException
	 * when this object's company name is null.
	 */
	public int compareTo(Object p) {
		ClientPersJuridica p2 = (ClientPersJuridica) p;
		return getCompanyName().compareToIgnoreCase(p2.getCompanyName());
	}

	/**
	 * Each entry is added as the delimiter followed by a label, so a non-empty result starts with
	 * del. The CUI/J, bank, agent, contact, mobile, fax and email entries are always present, with
	 * a "NO ... !!" placeholder when the data fails Validators.correctString. Company, alias,
	 * groups, landline, web and address entries appear only when there is data.
	 */
	public String getDateContact(String del) {
		StringBuffer sb = new StringBuffer();
		if (Validators.correctString(companyName)) {
			sb.append(del);
			sb.append("Societate: " + companyName);
		}
		if (Validators.correctString(alias)) {
			sb.append(del);
			sb.append("Alias: " + alias);
		}
		// Both identifiers go on one line, each followed by a space. With cui "RO1" and j "J1",
		// the line is "CUI: RO1 J: J1 ".
		String cuiJ = "";
		sb.append(del);
		if (Validators.correctString(cui))
			cuiJ = cuiJ + "CUI: " + cui + " ";
		if (Validators.correctString(j))
			cuiJ = cuiJ + "J: " + j + " ";
		// The check is on the combined text, so a single valid identifier is enough to avoid the
		// placeholder.
		if (Validators.correctString(cuiJ))
			sb.append(cuiJ);
		else
			sb.append("NO CUI/J !!");
		// This local shadows the field, which is why the field is read as this.bankIban. The IBAN
		// comes first, then the bank name.
		String bankIban = "";
		if (Validators.correctString(this.bankIban)) {
			bankIban += this.bankIban + " ";
		}
		if (Validators.correctString(bank))
			bankIban += this.bank + " ";
		sb.append(del);
		if (Validators.correctString(bankIban))
			sb.append(bankIban);
		else
			sb.append("NO BANK/IBAN !!");
		// Positive ids are resolved to a display name through the OperatorService singleton, and
		// zero or negative ids count as no agent.
		if (idAgent > 0) {
			Operator op = OperatorService.getInstance().getOperator(idAgent);
			sb.append(del);
			sb.append("Agent: " + op.name);
		} else {
			sb.append(del);
			sb.append("NO AGENT !!");
		}
		// Group names are joined with ", ", with no separator after the last one. The entry is
		// skipped when the client belongs to no group.
		Vector groups = ProductRegistry.getInstance().getGroupsForClient(id);
		if (groups.size() > 0) {
			String groupNames = "";
			for (int i = 0; i < groups.size(); i++) {
				ClientGroup group = (ClientGroup) groups.elementAt(i);
				groupNames += group.groupName;
				if (i < groups.size() - 1)
					groupNames += ", ";
			}
			sb.append(del);
			sb.append("Grupuri: " + groupNames);
		}
		if (Validators.correctString(persoanaContact)) {
			sb.append(del);
			sb.append("Persoana contact: " + persoanaContact);
		} else {
			sb.append(del);
			sb.append("NO Persoana contact !!");
		}
		if (Validators.correctString(telefonFix)) {
			sb.append(del);
			sb.append("Fix: " + telefonFix);
		}
		if (Validators.correctString(telefonMobil)) {
			sb.append(del);
			sb.append("Mobil: " + telefonMobil);
		} else {
			sb.append(del);
			sb.append("NO Mobil !!");
		}
		if (Validators.correctString(fax)) {
			sb.append(del);
			sb.append("Fax: " + fax);
		} else {
			sb.append(del);
			sb.append("NO Fax !!");
		}
		if (Validators.correctString(email)) {
			sb.append(del);
			sb.append("Email: " + email);
		} else {
			sb.append(del);
			sb.append("NO Email !!");
		}
		if (Validators.correctString(paginaWeb)) {
			sb.append(del);
			sb.append("Web: " + paginaWeb);
		}
		// adrese is inherited from Client. The line combines the formatted address with the city
		// after a comma.
		if (adrese.size() > 0) {
			sb.append(del);
			sb.append("Adresa: " + getAddressAsString() + "," + city);
		}
		return sb.toString();
	}

	/**
	 * Flags are concatenated with no delimiter, and an empty string means nothing is missing. For
	 * example, a client lacking only an alias and an email yields "NO Alias !!NO Email !!". Unlike
	 * getDateContact, it flags a missing alias and a missing group, and it ignores the landline
	 * and web page.
	 */
	public String getProblems() {
		StringBuffer sb = new StringBuffer();
		if (!Validators.correctString(alias)) {
			sb.append("NO Alias !!");
		}
		String cuiJ = "";
		if (Validators.correctString(cui))
			cuiJ = cuiJ + "CUI: " + cui + " ";
		if (Validators.correctString(j))
			cuiJ = cuiJ + "J: " + j + " ";
		// As in getDateContact, either CUI or J on its own satisfies this check.
		if (!Validators.correctString(cuiJ))
			sb.append("NO CUI/J !!");
		String bankIban = "";
		if (Validators.correctString(this.bankIban)) {
			bankIban += this.bankIban + " ";
		}
		if (Validators.correctString(bank))
			bankIban += this.bank + " ";
		if (!Validators.correctString(bankIban))
			sb.append("NO BANK/IBAN !!");
		if (idAgent <= 0) {
			sb.append("NO AGENT !!");
		}
		// Only the size of the copy is read here.
		Vector groups = new Vector(ProductRegistry.getInstance().getGroupsForClient(id));
		if (groups.size() <= 0)
			sb.append("NO Group !!");
		if (!Validators.correctString(persoanaContact)) {
			sb.append("NO Persoana contact !!");
		}
		if (!Validators.correctString(telefonMobil)) {
			sb.append("NO Mobil !!");
		}
		if (!Validators.correctString(fax)) {
			sb.append("NO Fax !!");
		}
		if (!Validators.correctString(email)) {
			sb.append("NO Email !!");
		}
		// Returns "" when every check passes.
		return sb.toString();
	}

	public String getFullNameLowerCase() {
		return fullNameLowerCase;
	}

	/**
	 * Requires the same runtime class and a true super.equals. It compares every field of this
	 * class except codSyncPersJuridica, using Double.compare so NaN equals NaN and 0.0 differs
	 * from -0.0.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;

		ClientPersJuridica that = (ClientPersJuridica) o;

		if (legalReprezentativeId != that.legalReprezentativeId) return false;
		if (idPersJuridica != that.idPersJuridica) return false;
		if (idAgent != that.idAgent) return false;
		if (nrZileScadenta != that.nrZileScadenta) return false;
		if (Double.compare(that.credit, credit) != 0) return false;
		if (Double.compare(that.garantie, garantie) != 0) return false;
		if (companyName != null ? !companyName.equals(that.companyName) : that.companyName != null) return false;
		if (cui != null ? !cui.equals(that.cui) : that.cui != null) return false;
		if (j != null ? !j.equals(that.j) : that.j != null) return false;
		if (bank != null ? !bank.equals(that.bank) : that.bank != null) return false;
		if (bankIban != null ? !bankIban.equals(that.bankIban) : that.bankIban != null) return false;
		if (alias != null ? !alias.equals(that.alias) : that.alias != null) return false;
		if (punctDeLucru != null ? !punctDeLucru.equals(that.punctDeLucru) : that.punctDeLucru != null) return false;
		if (persoanaContact != null ? !persoanaContact.equals(that.persoanaContact) : that.persoanaContact != null)
			return false;
		if (observatii != null ? !observatii.equals(that.observatii) : that.observatii != null) return false;
		if (codFurnizor != null ? !codFurnizor.equals(that.codFurnizor) : that.codFurnizor != null) return false;
		if (codClient != null ? !codClient.equals(that.codClient) : that.codClient != null) return false;
		if (analiticFurnizor != null ? !analiticFurnizor.equals(that.analiticFurnizor) : that.analiticFurnizor != null)
			return false;
		if (analiticClient != null ? !analiticClient.equals(that.analiticClient) : that.analiticClient != null)
			return false;
		// The cached lowercase name takes part too, so two objects whose cache went out of step
		// with companyName compare unequal.
		return fullNameLowerCase != null ? fullNameLowerCase.equals(that.fullNameLowerCase) : that.fullNameLowerCase == null;

	}

	/**
	 * Combines the same fields equals checks here, in a 31-multiplier chain. Doubles are folded by
	 * XOR-ing the high and low halves of their bit patterns, which matches Double.hashCode.
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		result = companyName != null ? companyName.hashCode() : 0;
		result = 31 * result + (cui != null ? cui.hashCode() : 0);
		result = 31 * result + (j != null ? j.hashCode() : 0);
		result = 31 * result + (bank != null ? bank.hashCode() : 0);
		result = 31 * result + (bankIban != null ? bankIban.hashCode() : 0);
		result = 31 * result + (alias != null ? alias.hashCode() : 0);
		result = 31 * result + (punctDeLucru != null ? punctDeLucru.hashCode() : 0);
		result = 31 * result + (persoanaContact != null ? persoanaContact.hashCode() : 0);
		result = 31 * result + (observatii != null ? observatii.hashCode() : 0);
		result = 31 * result + legalReprezentativeId;
		result = 31 * result + idPersJuridica;
		result = 31 * result + idAgent;
		result = 31 * result + nrZileScadenta;
		temp = Double.doubleToLongBits(credit);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(garantie);
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		result = 31 * result + (codFurnizor != null ? codFurnizor.hashCode() : 0);
		result = 31 * result + (codClient != null ? codClient.hashCode() : 0);
		result = 31 * result + (analiticFurnizor != null ? analiticFurnizor.hashCode() : 0);
		result = 31 * result + (analiticClient != null ? analiticClient.hashCode() : 0);
		result = 31 * result + (fullNameLowerCase != null ? fullNameLowerCase.hashCode() : 0);
		return result;
	}

	// Gson serialization; fields are keyed by numeric ids resolved through the shared name table
	public void toJsonPersJuridica(final Gson gson, final JsonWriter writer, final JsonFieldWriter pw) throws IOException {
		// Wraps the body in one JSON object so that subclasses can reuse toJsonBodyPersJuridica
		// inside their own object.
		writer.beginObject();
		toJsonBodyPersJuridica(gson, writer, pw);
		writer.endObject();
	}
	protected void toJsonBodyPersJuridica(final Gson gson, final JsonWriter writer, JsonFieldWriter pw) throws IOException {
		// A ClientPersJuridica is never the same reference as a String field, so this test and
		// each one like it always pass. Every string field's key and value, null included, are
		// handed to the writer.
		if ((Object) this != companyName) {
			pw.writeName(writer, 120);
			writer.value(companyName);
		}
		if ((Object) this != cui) {
			pw.writeName(writer, 244);
			writer.value(cui);
		}
		if ((Object) this != j) {
			pw.writeName(writer, 44);
			writer.value(j);
		}
		if ((Object) this != bank) {
			pw.writeName(writer, 233);
			writer.value(bank);
		}
		if ((Object) this != bankIban) {
			pw.writeName(writer, 256);
			writer.value(bankIban);
		}
		if ((Object) this != alias) {
			pw.writeName(writer, 451);
			writer.value(alias);
		}
		if ((Object) this != punctDeLucru) {
			pw.writeName(writer, 123);
			writer.value(punctDeLucru);
		}
		if ((Object) this != persoanaContact) {
			pw.writeName(writer, 106);
			writer.value(persoanaContact);
		}
		if ((Object) this != observatii) {
			pw.writeName(writer, 25);
			writer.value(observatii);
		}
		// Primitive ints and doubles are written unconditionally. Each numeric key must match the
		// case label that reads it back in fromJsonFieldPersJuridica, for example 62 for
		// legalReprezentativeId.
		pw.writeName(writer, 62);
		writer.value(Integer.valueOf(legalReprezentativeId));
		pw.writeName(writer, 9);
		writer.value(Integer.valueOf(idPersJuridica));
		pw.writeName(writer, 288);
		writer.value(Integer.valueOf(idAgent));
		pw.writeName(writer, 68);
		writer.value(Integer.valueOf(nrZileScadenta));
		pw.writeName(writer, 190);
		// The doubles go through the adapter picked by GsonTypeAdapters from the Gson instance, so
		// any double adapter registered on it applies.
		GsonTypeAdapters.adapterFor(gson, double.class, credit).write(writer, credit);
		pw.writeName(writer, 408);
		GsonTypeAdapters.adapterFor(gson, double.class, garantie).write(writer, garantie);
		if ((Object) this != codFurnizor) {
			pw.writeName(writer, 307);
			writer.value(codFurnizor);
		}
		if ((Object) this != codClient) {
			pw.writeName(writer, 102);
			writer.value(codClient);
		}
		if ((Object) this != analiticFurnizor) {
			pw.writeName(writer, 322);
			writer.value(analiticFurnizor);
		}
		if ((Object) this != analiticClient) {
			pw.writeName(writer, 97);
			writer.value(analiticClient);
		}
		if ((Object) this != fullNameLowerCase) {
			pw.writeName(writer, 470);
			writer.value(fullNameLowerCase);
		}
		if ((Object) this != codSyncPersJuridica) {
			pw.writeName(writer, 137);
			writer.value(codSyncPersJuridica);
		}
		// Inherited Client fields are appended into the same object, giving one flat set of keys
		// that the read side separates by id.
		toJsonBodyClient(gson, writer, pw);
	}

	/**
	 * Reads every key in the object, turns it into an id through fnr, and lets the field reader
	 * consume exactly one value per key. A handler that consumed nothing or too much would throw
	 * the reader out of step for all later keys.
	 */
	public void fromJsonPersJuridica(final Gson gson, final JsonReader reader, final FieldNameReader fnr) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			// The key order in the JSON does not matter, because each id is dispatched on its own.
			fromJsonFieldPersJuridica(gson, reader, fnr.indexByName(reader));
		}
		reader.endObject();
	}
	/**
	 * Consumes one value for the given id. A JSON null resets string fields to null but leaves int
	 * and double fields unchanged. Non-integer input for an int field surfaces as
	 * JsonSyntaxException.
	 */
	protected void fromJsonFieldPersJuridica(final Gson gson, final JsonReader reader, final int fieldId) throws IOException {
		// The token is peeked once up front, so each case can decide between reading a value and
		// calling nextNull.
		final boolean hasValue = reader.peek() != JsonToken.NULL;
		switch (fieldId) {
		// nextInt accepts an integral number or a numeric string and throws NumberFormatException
		// otherwise, for example for 1.5, which is rewrapped here.
		case 9: {
			if (hasValue) {
				try {
					idPersJuridica = reader.nextInt();
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException(e);
				} 
			} else {
				reader.nextNull();
			}
			return;
		}
		// String fields also accept booleans, storing "true" or "false". Numeric tokens come back
		// from nextString as their text.
		case 25: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					observatii = reader.nextString();

				} else {
					observatii = Boolean.toString(reader.nextBoolean());
				}
			} else {
				observatii = null;
				reader.nextNull();
			}
			return;
		}
		case 44: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					j = reader.nextString();

				} else {
					j = Boolean.toString(reader.nextBoolean());
				}
			} else {
				j = null;
				reader.nextNull();
			}
			return;
		}
		case 62: {
			if (hasValue) {
				try {
					legalReprezentativeId = reader.nextInt();
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException(e);
				} 
			} else {
				reader.nextNull();
			}
			return;
		}
		case 68: {
			if (hasValue) {
				try {
					nrZileScadenta = reader.nextInt();
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException(e);
				} 
			} else {
				reader.nextNull();
			}
			return;
		}
		case 97: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					analiticClient = reader.nextString();

				} else {
					analiticClient = Boolean.toString(reader.nextBoolean());
				}
			} else {
				analiticClient = null;
				reader.nextNull();
			}
			return;
		}
		case 102: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					codClient = reader.nextString();

				} else {
					codClient = Boolean.toString(reader.nextBoolean());
				}
			} else {
				codClient = null;
				reader.nextNull();
			}
			return;
		}
		case 106: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					persoanaContact = reader.nextString();

				} else {
					persoanaContact = Boolean.toString(reader.nextBoolean());
				}
			} else {
				persoanaContact = null;
				reader.nextNull();
			}
			return;
		}
		case 120: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					companyName = reader.nextString();

				} else {
					companyName = Boolean.toString(reader.nextBoolean());
				}
			} else {
				companyName = null;
				reader.nextNull();
			}
			return;
		}
		case 123: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					punctDeLucru = reader.nextString();

				} else {
					punctDeLucru = Boolean.toString(reader.nextBoolean());
				}
			} else {
				punctDeLucru = null;
				reader.nextNull();
			}
			return;
		}
		case 137: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					codSyncPersJuridica = reader.nextString();

				} else {
					codSyncPersJuridica = Boolean.toString(reader.nextBoolean());
				}
			} else {
				codSyncPersJuridica = null;
				reader.nextNull();
			}
			return;
		}
		// The Double adapter returns a boxed value that is unboxed into the primitive. The
		// hasValue guard means a JSON null never reaches that unboxing.
		case 190: {
			if (hasValue) {
				credit = gson.getAdapter(Double.class).read(reader);
			} else {
				reader.nextNull();
			}
			return;
		}
		case 233: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					bank = reader.nextString();

				} else {
					bank = Boolean.toString(reader.nextBoolean());
				}
			} else {
				bank = null;
				reader.nextNull();
			}
			return;
		}
		case 244: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					cui = reader.nextString();

				} else {
					cui = Boolean.toString(reader.nextBoolean());
				}
			} else {
				cui = null;
				reader.nextNull();
			}
			return;
		}
		case 256: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					bankIban = reader.nextString();

				} else {
					bankIban = Boolean.toString(reader.nextBoolean());
				}
			} else {
				bankIban = null;
				reader.nextNull();
			}
			return;
		}
		case 288: {
			if (hasValue) {
				try {
					idAgent = reader.nextInt();
				} catch (NumberFormatException e) {
					throw new JsonSyntaxException(e);
				} 
			} else {
				reader.nextNull();
			}
			return;
		}
		case 307: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					codFurnizor = reader.nextString();

				} else {
					codFurnizor = Boolean.toString(reader.nextBoolean());
				}
			} else {
				codFurnizor = null;
				reader.nextNull();
			}
			return;
		}
		case 322: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					analiticFurnizor = reader.nextString();

				} else {
					analiticFurnizor = Boolean.toString(reader.nextBoolean());
				}
			} else {
				analiticFurnizor = null;
				reader.nextNull();
			}
			return;
		}
		case 408: {
			if (hasValue) {
				garantie = gson.getAdapter(Double.class).read(reader);
			} else {
				reader.nextNull();
			}
			return;
		}
		case 451: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					alias = reader.nextString();

				} else {
					alias = Boolean.toString(reader.nextBoolean());
				}
			} else {
				alias = null;
				reader.nextNull();
			}
			return;
		}
		case 470: {
			if (hasValue) {
				if (reader.peek() != JsonToken.BOOLEAN) {
					fullNameLowerCase = reader.nextString();

				} else {
					fullNameLowerCase = Boolean.toString(reader.nextBoolean());
				}
			} else {
				fullNameLowerCase = null;
				reader.nextNull();
			}
			return;
		}
		// Ids with no case here belong to Client, which must consume the value itself, including
		// for ids it does not recognise.
		default: {
			fromJsonFieldClient(gson, reader, fieldId);
			return;
		}
		}
	}
}
