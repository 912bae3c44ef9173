/*
 * Maps one row of the ORMLite "sales" table and copies it to and from JSON whose keys are numeric
 * field codes rather than names. Columns are the @DatabaseField members, and six of them reference
 * other entities as foreign rows. toJson always writes the four primitive fields, and writes the
 * boxed and reference fields only when they are non-null. fromJson walks the object, turns each
 * key into a code through the FieldNameReader and assigns the field with that code. Each field's
 * code must therefore be the same in both methods, and a field whose key is absent keeps its
 * current value.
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

/**
 * Persisted by ORMLite. A foreign field is stored as the referenced row's id, not as a copy of
 * that row.
 */
@DatabaseTable(tableName = "sales")
public class Sales implements Serializable, ProguardKeepMethods, ProguardKeepNames {
	/**
	 * Column names for query builders. The two foreign ones end in "_id" because ORMLite names a
	 * foreign column after its field plus "_id", so id_produs is stored in id_produs_id.
	 */
	public final static String PRET_FIELD_NAME = "pret_original";
	public final static String PRODUS_FIELD_NAME = "id_produs_id";
	public final static String ORDER_FIELD_NAME = "id_order_id";
    public static final String INDEX = "index";

	/**
	 * The database assigns this when the row is created. It stays null on a new instance, which is
	 * why toJson writes it only when set.
	 */
	@DatabaseField(generatedId=true,unique=true)
	private Integer id;
	
	@DatabaseField
	private double index;
	

	@DatabaseField
	private Double pret_redus;
	
	@DatabaseField
	private double discount;

    @DatabaseField
	private boolean status;

    /**
     * Holds the moment the object was built, with either constructor. fromJson replaces it only
     * when code 443 is present, and an explicit JSON null clears it.
     */
    @DatabaseField
    private Date saleDate = new Date();
	
	/**
	 * Boxed, unlike discount and quantity, so it can be unset. The no-arg constructor leaves it
	 * null.
	 */
	@DatabaseField
	private Double pret_original;
	
	@DatabaseField
	private String mod_preparare;
    
	@DatabaseField
	private double quantity;
    
	@DatabaseField
	private Integer separare_nota_nr;
    
	@DatabaseField
	private Integer platouNr;

	/**
	 * With foreignAutoRefresh, ORMLite loads the full Produs when a Sales row is queried, not only
	 * its id. The five references below are configured the same way.
	 */
	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Produs id_produs;

	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Servire id_servire;
	
	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Orders id_order;
        
	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Menu_choice id_menu_choice;
	
	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Promotions id_promoS;

	@DatabaseField(foreign = true,foreignAutoRefresh=true)	
	private Menus id_menu;

	public Sales() {}

	/**
	 * pret fills pret_original. pret_redus, separare_nota_nr and the menu, menu-choice and
	 * promotion references stay null, and status stays false until setters or fromJson fill them.
	 */
	public Sales(double index,double pret, double discount,
			String mod_preparare, double quantity, Integer platou, Produs id_produs,
			Orders id_order, Servire id_servire) {
		this.index = index;
		this.pret_original = pret;
		this.discount = discount;
		this.mod_preparare = mod_preparare;
		this.quantity = quantity;
		this.platouNr = platou;
		this.id_produs = id_produs;
		this.id_order = id_order;
		this.id_servire = id_servire;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public double getIndex() {
		return index;
	}

	public void setIndex(double index) {
		this.index = index;
	}

	public Double getPret_redus() {
		return pret_redus;
	}

	public void setPret_redus(Double pret_redus) {
		this.pret_redus = pret_redus;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public Date getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(Date saleDate) {
		this.saleDate = saleDate;
	}

	/**
	 * Unboxes pret_original, so the field must already hold a value from the constructor, setter,
	 * database or JSON. A null field throws NullPointerException here.
	 */
	public double getPret_original() {
		return pret_original;
	}

	public void setPret_original(double pret) {
		this.pret_original = pret;
	}

	public String getMod_preparare() {
		return mod_preparare;
	}

	public void setMod_preparare(String mod_preparare) {
		this.mod_preparare = mod_preparare;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public Integer getSeparare_nota_nr() {
		return separare_nota_nr;
	}

	public void setSeparare_nota_nr(Integer separare_nota_nr) {
		this.separare_nota_nr = separare_nota_nr;
	}

	public Integer getPlatouNr() {
		return platouNr;
	}

	public void setPlatouNr(Integer platouNr) {
		this.platouNr = platouNr;
	}

	public Produs getId_produs() {
		return id_produs;
	}

	public void setId_produs(Produs id_produs) {
		this.id_produs = id_produs;
	}

	public Servire getId_servire() {
		return id_servire;
	}

	public void setId_servire(Servire id_servire) {
		this.id_servire = id_servire;
	}

	public Orders getId_order() {
		return id_order;
	}

	public void setId_order(Orders id_order) {
		this.id_order = id_order;
	}

	public Menu_choice getId_menu_choice() {
		return id_menu_choice;
	}

	public void setId_menu_choice(Menu_choice id_menu_choice) {
		this.id_menu_choice = id_menu_choice;
	}

	public Promotions getId_promoS() {
		return id_promoS;
	}

	public void setId_promoS(Promotions id_promoS) {
		this.id_promoS = id_promoS;
	}

	public Menus getId_menu() {
		return id_menu;
	}

	public void setId_menu(Menus id_menu) {
		this.id_menu = id_menu;
	}

	/**
	 * Shows only the original price, product, preparation, quantity and serving. Produs and
	 * Servire print through their own toString, which for Servire gives Servire{nume='...'}.
	 */
	@Override
	public String toString() {
		return "Sales{" +
				"pret_original=" + pret_original +
				", id_produs=" + id_produs +
				", mod_preparare='" + mod_preparare + '\'' +
				", quantity=" + quantity +
				", id_servire=" + id_servire +
				'}';
	}


	// Field names are written as numeric codes resolved by the field writer
	public void toJson(Gson gson, JsonWriter out,JsonFieldWriter fieldWriter) throws IOException {
		// The field writer emits each key from a numeric code that must match a case in fromJson.
		// For example, id goes out under 125 and saleDate under 443.
		out.beginObject();
        JsonFieldWriter w = fieldWriter;
        JsonWriter writer = out;
        Gson g = gson;
        Sales obj = this;

        // Nullable fields are written only when set, so a missing key in the output means null.
        // The primitives index, status, discount and quantity are always written.
        if(obj.id!= null){
			w.writeName(writer, 125);
            GsonTypeAdapters.adapterFor(g, Integer.class,obj.id).write(writer, obj.id);
        }

        w.writeName(writer, 131);
        GsonTypeAdapters.adapterFor(g, double.class,obj.index).write(writer, obj.index);

        w.writeName(writer, 142);
        // Written straight as a JSON boolean, with no adapter.
        writer.value(obj.status);

        if(obj.saleDate!= null){
            w.writeName(writer, 443);
            GsonTypeAdapters.adapterFor(g, Date.class,obj.saleDate).write(writer, obj.saleDate);
        }

        if(obj.pret_original!= null){
			w.writeName(writer, 188);
            GsonTypeAdapters.adapterFor(g, Double.class,obj.pret_original).write(writer, obj.pret_original);
        }

        if(obj.pret_redus!= null){
			w.writeName(writer, 21);
            GsonTypeAdapters.adapterFor(g, Double.class,obj.pret_redus).write(writer, obj.pret_redus);
        }

        w.writeName(writer, 121);
        GsonTypeAdapters.adapterFor(g, double.class,obj.discount).write(writer, obj.discount);

        // Written as a plain string value, with no adapter.
        if(obj.mod_preparare!= null){
			w.writeName(writer, 164);
            writer.value(obj.mod_preparare);
        }

        w.writeName(writer, 454);
        GsonTypeAdapters.adapterFor(g, double.class,obj.quantity).write(writer, obj.quantity);

        if(obj.separare_nota_nr!= null){
			w.writeName(writer, 459);
            GsonTypeAdapters.adapterFor(g, Integer.class,obj.separare_nota_nr).write(writer, obj.separare_nota_nr);
        }

        if(obj.platouNr!= null){
			w.writeName(writer, 247);
            GsonTypeAdapters.adapterFor(g, Integer.class,obj.platouNr).write(writer, obj.platouNr);
        }

        // Each referenced entity is written whole, as a nested value, through the adapter
        // GsonTypeAdapters.adapterFor returns for its class. Its shape therefore depends on that
        // adapter, not on this method.
        if(obj.id_produs!= null){
			w.writeName(writer, 91);
            GsonTypeAdapters.adapterFor(g, Produs.class,obj.id_produs).write(writer, obj.id_produs);
        }

        if(obj.id_servire!= null){
			w.writeName(writer, 317);
            GsonTypeAdapters.adapterFor(g, Servire.class,obj.id_servire).write(writer, obj.id_servire);
        }

        if(obj.id_order!= null){
			w.writeName(writer, 295);
            GsonTypeAdapters.adapterFor(g, Orders.class,obj.id_order).write(writer, obj.id_order);
        }

        if(obj.id_menu_choice!= null){
			w.writeName(writer, 379);
            GsonTypeAdapters.adapterFor(g, Menu_choice.class,obj.id_menu_choice).write(writer, obj.id_menu_choice);
        }

        if(obj.id_promoS!= null){
			w.writeName(writer, 449);
            GsonTypeAdapters.adapterFor(g, Promotions.class,obj.id_promoS).write(writer, obj.id_promoS);
        }

        if(obj.id_menu!= null){
			w.writeName(writer, 57);
            GsonTypeAdapters.adapterFor(g, Menus.class,obj.id_menu).write(writer, obj.id_menu);
        }

		out.endObject();
	}
	
	

	// Field names are read as numeric codes resolved by the name reader
	public void fromJson(Gson gson, JsonReader in, FieldNameReader fieldNameReader)
			throws IOException {
		// Keys may come in any order. A key that never appears leaves its field untouched, so on a
		// fresh instance saleDate keeps its construction time unless 443 is present.
		in.beginObject();
		while (in.hasNext()) {
			// Turns the next property name into a numeric code. Every branch below then consumes
			// exactly one value, keeping the reader positioned on the next name.
			int fieldCode = fieldNameReader.indexByName(in);
            Gson g = gson;
            JsonReader reader = in;
            Sales obj = this;
            switch (fieldCode) {
			  	// Reference fields are cleared by an explicit JSON null. For example, {id: null}
			  	// on an instance with id 7 leaves id null.
			  	case 125: {
			    	if (reader.peek() != JsonToken.NULL) {
                        obj.id = g.getAdapter(Integer.class).read(reader);
                    }else {
                        obj.id = null;
                        reader.nextNull();
                    }
			    	break;
			  	}

              	// A primitive field can't hold null. The null is consumed and the field keeps its
              	// earlier value, so a null under 131 on an instance with index 2.0 leaves 2.0.
              	// status, discount and quantity behave the same way.
              	case 131: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.index = g.getAdapter(Double.class).read(reader);
                    }else {
                        reader.nextNull();
                    }
                    break;
                }

              	case 142: {
                    if (reader.peek() != JsonToken.NULL) {
                        // The Boolean the adapter returns is unboxed into the primitive field.
                        obj.status = g.getAdapter(Boolean.class).read(reader);
                    }else {
                        reader.nextNull();
                    }
                    break;
                }

                case 443: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.saleDate = g.getAdapter(Date.class).read(reader);
                    }else {
                        obj.saleDate = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 188:
                    if (reader.peek() != JsonToken.NULL) {
                        obj.pret_original = g.getAdapter(Double.class).read(reader);
                    }else {
                        obj.pret_original = null;
                        reader.nextNull();
                    }
                    break;

			  	case 21: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.pret_redus = g.getAdapter(Double.class).read(reader);
                    }else {
                        obj.pret_redus = null;
                        reader.nextNull();
                    }
                    break;
                }

              	case 121: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.discount = g.getAdapter(Double.class).read(reader);
                    }else {
                        reader.nextNull();
                    }
                    break;
                }

              	// A boolean token is stored as the text "true" or "false". Strings and numbers go
              	// through nextString, which returns a number's text, so 3 becomes "3".
              	case 164: {
                    if (reader.peek() != JsonToken.NULL) {
                        if(reader.peek() != JsonToken.BOOLEAN) {
                            obj.mod_preparare = reader.nextString();
                        }else{
                            obj.mod_preparare = Boolean.toString(reader.nextBoolean());
                        }
                    }else {
                        obj.mod_preparare = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 454: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.quantity = g.getAdapter(Double.class).read(reader);
                    }else {
                        reader.nextNull();
                    }
                    break;
                }

              	case 459: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.separare_nota_nr = g.getAdapter(Integer.class).read(reader);
                    }else {
                        obj.separare_nota_nr = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 247: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.platouNr = g.getAdapter(Integer.class).read(reader);
                    }else {
                        obj.platouNr = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	// The nested Produs is parsed by Gson's adapter for that class and replaces any
			  	// earlier reference. The other entity cases below work the same way.
			  	case 91: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_produs = g.getAdapter(Produs.class).read(reader);
                    }else {
                        obj.id_produs = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 317: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_servire = g.getAdapter(Servire.class).read(reader);
                    }else {
                        obj.id_servire = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 295: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_order = g.getAdapter(Orders.class).read(reader);
                    }else {
                        obj.id_order = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 379: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_menu_choice = g.getAdapter(Menu_choice.class).read(reader);
                    }else {
                        obj.id_menu_choice = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 449: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_promoS = g.getAdapter(Promotions.class).read(reader);
                    }else {
                        obj.id_promoS = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	case 57: {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.id_menu = g.getAdapter(Menus.class).read(reader);
                    }else {
                        obj.id_menu = null;
                        reader.nextNull();
                    }
                    break;
                }

			  	// These codes have no field in this class. Their value is skipped, exactly as in
			  	// default.
			  	case 46:
			  	case 71:
			  	case 214:
			  	case 311: {
                    // These codes map to no field of this type; their value is skipped
                    reader.skipValue();
                    break;
                }

                // Any other code is skipped whole by skipValue, even when its value is a nested
                // object or array.
                default: {
				    in.skipValue();
				}

            }
        }
		// Succeeds because every case consumed its value by reading it, calling nextNull or
		// calling skipValue.
		in.endObject();
	}

}
