package unnamed;

/**
 * A sold product as the cash register and the order lines see it: barcode, name (register text),
 * price and quantity as sent, department, group (subcategory), VAT code of the register, maximum price.
 */
public class Product {
	/**
	 * id and idCategorie are not set by the constructor; they stay 0 until assigned.
	 */
	public int id;
	public int idCategorie;
	/**
	 * Price and quantity stay as the text sent to the register, not parsed numbers.
	 */
	public String codBare, nume, pret, cantitate, departament, grupa, codTva;
	public double pretMaxim;

	public Product(String codBare, String nume, String pret, String cantitate, String departament, String grupa,
			String codTva, double pretMaxim) {
		this.codBare = codBare;
		this.nume = nume;
		this.pret = pret;
		this.cantitate = cantitate;
		this.departament = departament;
		this.grupa = grupa;
		this.codTva = codTva;
		this.pretMaxim = pretMaxim;
	}

	public int getId() {
		return id;
	}

	/** The product's subcategory. */
	public int getIdCategorie() {
		return idCategorie;
	}
}
