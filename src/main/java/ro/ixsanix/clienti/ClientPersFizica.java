/*
 * Holds a natural-person client on top of Client's contact data: identity-document ids, names,
 * birth details, a sync code and flags. The full constructor and the two name setters keep a
 * lower-case "lastname firstname" cache in step, while the no-argument constructor leaves it null.
 * Clients sort by last name and then first name, ignoring case, while equals and hashCode use a
 * case-sensitive subset of the fields. toJson writes this class's fields under numeric ids and
 * then Client's fields through toJsonBodyClient. fromJson reads the pairs back by the same ids and
 * passes any id not handled here to fromJsonFieldClient.
 */
package ro.ixsanix.clienti;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.ExportedByXml;

import unnamed.FieldNameReader;
import unnamed.GsonTypeAdapters;
import unnamed.JsonFieldWriter;
import unnamed.NamedItem;

public class ClientPersFizica extends Client implements NamedItem, Comparable, ExportedByXml {
  private int idBuletin;
  private int idPassport;
  private int idPersFizica;
  private int idPersJuridica;
  private String firstname;
  private String lastname;
  private String loculNasterii;
  private String cetatenie;
  private String nationalitate;
  /**
   * Not part of equals or hashCode. After fromJson it holds whatever the JSON gave, not a value
   * rebuilt from the names.
   */
  private String fullNameLowerCase;
  private String codSyncPersFizica;
  private String observatii;
  private Date dataNasterii;
  private Date dataNumelui;
  /**
   * Takes part in equals and hashCode, unlike idBuletin and idPassport.
   */
  private int externalId;
  private boolean mustSync;
  /**
   * Starts true and has no setter, so only fromJsonField can change it. It also counts in equals
   * and hashCode.
   */
  private boolean discount = true;

  /**
   * Leaves every field at its default, including a null name cache, until setters or fromJson fill
   * them.
   */
  public ClientPersFizica() {
    super();
  }

  public ClientPersFizica(int id, int idPersFizica, int idBuletin, int idPassport,
      String firstname, String lastname, String city, String address, int idCountry, int idPersJuridica, String telefonFix,
      String fax, String telefonMobil, String email, String paginaWeb, String loculNasterii, String cetatenie,
      String nationalitate, Date dataNasterii, Timestamp lastModif) {
    super(id, city, address, idCountry, telefonFix, fax, telefonMobil, email, paginaWeb, lastModif, 1);
    this.idPersFizica = idPersFizica;
    this.idBuletin = idBuletin;
    this.idPassport = idPassport;
    this.firstname = firstname;
    this.lastname = lastname;
    this.idPersJuridica = idPersJuridica;
    this.loculNasterii = loculNasterii;
    this.cetatenie = cetatenie;
    this.nationalitate = nationalitate;
    this.dataNasterii = dataNasterii;
    // Cached from toString(), giving "lastname firstname" in lower case; the setters for either
    // name refresh it.
    this.fullNameLowerCase = toString().toLowerCase();
  }

  public int getExternalId() {
    return externalId;
  }

  public void setExternalId(int externalId) {
    this.externalId = externalId;
  }

  public Date getDataNasterii() {
    return dataNasterii;
  }

  public void setDataNasterii(Date dataNasterii) {
    this.dataNasterii = dataNasterii;
  }

  public String getCetatenie() {
    return cetatenie;
  }

  public void setCetatenie(String cetatenie) {
    this.cetatenie = cetatenie;
  }

  public String getLoculNasterii() {
    return loculNasterii;
  }

  public void setLoculNasterii(String loculNasterii) {
    this.loculNasterii = loculNasterii;
  }

  public String getNationalitate() {
    return nationalitate;
  }

  public void setNationalitate(String nationalitate) {
    this.nationalitate = nationalitate;
  }

  public int getIdPersJuridica() {
    return idPersJuridica;
  }

  public void setIdPersJuridica(int idPersJuridica) {
    this.idPersJuridica = idPersJuridica;
  }

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
    // The cache is rebuilt after the assignment so it sees the new name. With lastname still null
    // and firstname "Ana", the cache becomes "null ana".
    this.fullNameLowerCase = toString().toLowerCase();
  }

  public int getIdBuletin() {
    return idBuletin;
  }

  public void setIdBuletin(int idBuletin) {
    this.idBuletin = idBuletin;
  }

  public int getIdPassport() {
    return idPassport;
  }

  public void setIdPassport(int idPassport) {
    this.idPassport = idPassport;
  }

  public String getLastname() {
    return lastname;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
    this.fullNameLowerCase = toString().toLowerCase();
  }

  @Override
  public String toString() {
    // String concatenation prints a null name as "null". For example, lastname "Pop" with no
    // firstname gives "Pop null".
    return lastname + " " + firstname;
  }

  public int getIdPersFizica() {
    return idPersFizica;
  }

  public void setIdPersFizica(int idPersFizica) {
    this.idPersFizica = idPersFizica;
  }

  /**
   * Preconditions: object must be a ClientPersFizica, or the cast throws ClassCastException, and
   * both objects need non-null names, since compareToIgnoreCase is called on them and with them.
   * Example: "pop ana" against "Pop Maria" ties on the last name, then "ana" sorts before "Maria",
   * giving a negative result.
   */
  public int compareTo(Object object) {
    ClientPersFizica o = (ClientPersFizica)object;

    // Case is ignored here but not in equals, so two clients can compare as 0 while equals returns
    // false.
    int rez = getLastname().compareToIgnoreCase(o.getLastname());
    if(rez != 0) {
      return rez;
    }

    rez = getFirstname().compareToIgnoreCase(o.getFirstname());
    return rez;
  }

  public String getFullNameLowerCase() {
    return fullNameLowerCase;
  }

  public boolean isDiscount() {
    return discount;
  }

  public String getCodSyncPersFizica() {
    return codSyncPersFizica;
  }

  public void setCodSyncPersFizica(String codSyncPersFizica) {
    this.codSyncPersFizica = codSyncPersFizica;
  }

  public Date getDataNumelui() {
    return dataNumelui;
  }

  public void setDataNumelui(Date dataNumelui) {
    this.dataNumelui = dataNumelui;
  }

  public String getObservatii() {
    return observatii;
  }

  public void setObservatii(String observatii) {
    this.observatii = observatii;
  }


  public boolean isMustSync() {
    return mustSync;
  }

  public void setMustSync(boolean mustSync) {
    this.mustSync = mustSync;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Using getClass instead of instanceof means an object of a subclass never equals one of this
    // exact class, which keeps the check symmetric.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }

    // Client's own comparison runs first, so the shared contact fields can reject a match before
    // this class's fields are looked at.
    if (!super.equals(o)) {
      return false;
    }

    ClientPersFizica fizica = (ClientPersFizica) o;

    // Only the fields checked from here on count. idBuletin, idPassport, observatii, dataNumelui,
    // mustSync and the name cache are ignored, and hashCode mixes exactly the same set.
    if (idPersFizica != fizica.idPersFizica) {
      return false;
    }
    if (idPersJuridica != fizica.idPersJuridica) {
      return false;
    }
    if (externalId != fizica.externalId) {
      return false;
    }
    if (discount != fizica.discount) {
      return false;
    }
    if (firstname != null ? !firstname.equals(fizica.firstname) : fizica.firstname != null) {
      return false;
    }
    if (lastname != null ? !lastname.equals(fizica.lastname) : fizica.lastname != null) {
      return false;
    }
    if (loculNasterii != null ? !loculNasterii.equals(fizica.loculNasterii) : fizica.loculNasterii != null) {
      return false;
    }
    if (cetatenie != null ? !cetatenie.equals(fizica.cetatenie) : fizica.cetatenie != null) {
      return false;
    }
    if (nationalitate != null ? !nationalitate.equals(fizica.nationalitate) : fizica.nationalitate != null) {
      return false;
    }
    if (codSyncPersFizica != null ? !codSyncPersFizica.equals(fizica.codSyncPersFizica) : fizica.codSyncPersFizica != null) {
      return false;
    }
    if (dataNasterii != null ? !dataNasterii.equals(fizica.dataNasterii) : fizica.dataNasterii != null) {
      return false;
    }

    return true;
  }

  /**
   * Mixes the fields equals compares with the usual 31 multiplier; int overflow simply wraps,
   * which is harmless for a hash.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + idPersFizica;
    result = 31 * result + idPersJuridica;
    result = 31 * result + (firstname != null ? firstname.hashCode() : 0);
    result = 31 * result + (lastname != null ? lastname.hashCode() : 0);
    result = 31 * result + (loculNasterii != null ? loculNasterii.hashCode() : 0);
    result = 31 * result + (cetatenie != null ? cetatenie.hashCode() : 0);
    result = 31 * result + (nationalitate != null ? nationalitate.hashCode() : 0);
    result = 31 * result + (codSyncPersFizica != null ? codSyncPersFizica.hashCode() : 0);
    result = 31 * result + (dataNasterii != null ? dataNasterii.hashCode() : 0);
    result = 31 * result + externalId;
    result = 31 * result + (discount ? 1 : 0);

    return result;
  }

  /**
   * toJsonBody writes no braces itself, so the object boundaries are set here and the body can be
   * written into an object that is already open.
   */
  public void toJson(Gson g, JsonWriter w, JsonFieldWriter jfw) throws IOException {
    w.beginObject();
    toJsonBody(g, w, jfw);
    w.endObject();
  }

  protected void toJsonBody(Gson g, JsonWriter w, JsonFieldWriter jfw) throws IOException {
    // Each numeric id names a field through jfw and must equal the case fromJsonField uses for
    // that field, such as 380 for idBuletin. A mismatch would read the value into the wrong field.
    jfw.writeName(w, 380);
    w.value(Integer.valueOf(idBuletin));
    jfw.writeName(w, 400);
    w.value(Integer.valueOf(idPassport));
    jfw.writeName(w, 396);
    w.value(Integer.valueOf(idPersFizica));
    jfw.writeName(w, 9);
    w.value(Integer.valueOf(idPersJuridica));
    if( (Object) this != firstname ) {
      jfw.writeName(w, 313);
      w.value(firstname);
    }
    if( (Object) this != lastname ) {
      jfw.writeName(w, 349);
      w.value(lastname);
    }
    if( (Object) this != loculNasterii ) {
      jfw.writeName(w, 231);
      w.value(loculNasterii);
    }
    if( (Object) this != cetatenie ) {
      jfw.writeName(w, 435);
      w.value(cetatenie);
    }
    if( (Object) this != nationalitate ) {
      jfw.writeName(w, 158);
      w.value(nationalitate);
    }
    if( (Object) this != fullNameLowerCase ) {
      jfw.writeName(w, 470);
      w.value(fullNameLowerCase);
    }
    if( (Object) this != codSyncPersFizica ) {
      jfw.writeName(w, 273);
      w.value(codSyncPersFizica);
    }
    if( (Object) this != observatii ) {
      jfw.writeName(w, 25);
      w.value(observatii);
    }
    if( (Object) this != dataNasterii ) {
      jfw.writeName(w, 255);
      // Dates are written through a Gson type adapter chosen for the value, while strings and
      // numbers go straight to the writer.
      GsonTypeAdapters.adapterFor(g, Date.class, dataNasterii).write(w, dataNasterii);
    }
    if( (Object) this != dataNumelui ) {
      jfw.writeName(w, 294);
      GsonTypeAdapters.adapterFor(g, Date.class, dataNumelui).write(w, dataNumelui);
    }
    // Primitive fields have no null case and are written without a check, with the int ones boxed.
    jfw.writeName(w, 105);
    w.value(Integer.valueOf(externalId));
    jfw.writeName(w, 302);
    w.value(mustSync);
    jfw.writeName(w, 121);
    w.value(discount);
    // Client's fields come last, inside the same object, so the output is one flat object.
    toJsonBodyClient(g, w, jfw);
  }

  /**
   * Reads one object and hands each member to fromJsonField under the id fnr gives for its name.
   * Each call must consume exactly one value, or the loop loses its place in the stream.
   */
  public void fromJson(Gson g, JsonReader r, FieldNameReader fnr) throws IOException {
    r.beginObject();
    while( r.hasNext() ) {
      fromJsonField(g, r, fnr.indexByName(r));
    }
    r.endObject();
  }

  protected void fromJsonField(Gson g, JsonReader r, int fieldId) throws IOException {
    // The token is only peeked, not consumed, so each case can still read the value in the form it
    // needs.
    JsonToken valueType = r.peek();
    boolean valueNotNull = valueType != JsonToken.NULL;
    switch( fieldId ) {
      // Int fields keep their previous value on a JSON null, whereas string and date fields are
      // set to null.
      case 9:
        if( valueNotNull ) {
          try {
            idPersJuridica = r.nextInt();
            return;
          } catch( NumberFormatException nfe ) {
            throw new JsonSyntaxException(nfe);
          }
        } else {
          r.nextNull();
          return;
        }
      case 25:
        if( valueNotNull ) {
          // A JSON boolean is accepted for a string field and stored as "true" or "false". Any
          // other non-null token goes to nextString.
          if( r.peek() != JsonToken.BOOLEAN ) observatii = r.nextString(); else observatii = Boolean.toString(r.nextBoolean());
          return;
        } else {
          observatii = null;
          r.nextNull();
          return;
        }
      case 105:
        if( valueNotNull ) {
          try {
            externalId = r.nextInt();
            return;
          } catch( NumberFormatException nfe ) {
            throw new JsonSyntaxException(nfe);
          }
        } else {
          r.nextNull();
          return;
        }
      case 121:
        if( valueNotNull ) {
          // Read through Gson's Boolean adapter and unboxed. A JSON null never reaches this line
          // because the else branch takes it, so the field keeps its value.
          discount = g.getAdapter(Boolean.class).read(r);
          return;
        } else {
          r.nextNull();
          return;
        }
      case 158:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) nationalitate = r.nextString(); else nationalitate = Boolean.toString(r.nextBoolean());
          return;
        } else {
          nationalitate = null;
          r.nextNull();
          return;
        }
      case 231:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) loculNasterii = r.nextString(); else loculNasterii = Boolean.toString(r.nextBoolean());
          return;
        } else {
          loculNasterii = null;
          r.nextNull();
          return;
        }
      case 255:
        if( valueNotNull ) {
          // Unlike toJsonBody, reading takes the Date adapter straight from Gson.
          dataNasterii = g.getAdapter(Date.class).read(r);
          return;
        } else {
          dataNasterii = null;
          r.nextNull();
          return;
        }
      case 273:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) codSyncPersFizica = r.nextString(); else codSyncPersFizica = Boolean.toString(r.nextBoolean());
          return;
        } else {
          codSyncPersFizica = null;
          r.nextNull();
          return;
        }
      case 294:
        if( valueNotNull ) {
          dataNumelui = g.getAdapter(Date.class).read(r);
          return;
        } else {
          dataNumelui = null;
          r.nextNull();
          return;
        }
      case 302:
        if( valueNotNull ) {
          // As with discount, a JSON null leaves mustSync unchanged.
          mustSync = g.getAdapter(Boolean.class).read(r);
          return;
        } else {
          r.nextNull();
          return;
        }
      case 313:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) firstname = r.nextString(); else firstname = Boolean.toString(r.nextBoolean());
          return;
        } else {
          firstname = null;
          r.nextNull();
          return;
        }
      case 349:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) lastname = r.nextString(); else lastname = Boolean.toString(r.nextBoolean());
          return;
        } else {
          lastname = null;
          r.nextNull();
          return;
        }
      case 380:
        if( valueNotNull ) {
          try {
            idBuletin = r.nextInt();
            return;
          } catch( NumberFormatException nfe ) {
            throw new JsonSyntaxException(nfe);
          }
        } else {
          r.nextNull();
          return;
        }
      case 396:
        if( valueNotNull ) {
          try {
            idPersFizica = r.nextInt();
            return;
          } catch( NumberFormatException nfe ) {
            throw new JsonSyntaxException(nfe);
          }
        } else {
          r.nextNull();
          return;
        }
      case 400:
        if( valueNotNull ) {
          try {
            idPassport = r.nextInt();
            return;
          } catch( NumberFormatException nfe ) {
            throw new JsonSyntaxException(nfe);
          }
        } else {
          r.nextNull();
          return;
        }
      case 435:
        if( valueNotNull ) {
          if( r.peek() != JsonToken.BOOLEAN ) cetatenie = r.nextString(); else cetatenie = Boolean.toString(r.nextBoolean());
          return;
        } else {
          cetatenie = null;
          r.nextNull();
          return;
        }
      case 470:
        if( valueNotNull ) {
          // The value is taken as given. Reading first or last names here does not rebuild this
          // cache, so it can disagree with them.
          if( r.peek() != JsonToken.BOOLEAN ) fullNameLowerCase = r.nextString(); else fullNameLowerCase = Boolean.toString(r.nextBoolean());
          return;
        } else {
          fullNameLowerCase = null;
          r.nextNull();
          return;
        }
    }
    // fields not declared here are handled by Client
    fromJsonFieldClient(g, r, fieldId);
  }
}
