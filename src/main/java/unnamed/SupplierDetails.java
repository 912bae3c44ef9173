package unnamed;

/** Issuer of an invoice when it is not the company of the settings. */
public class SupplierDetails {
	/**
	 * Plain holder with no checks; every field is null until set.
	 */
	public String name;
	public String address;
	public String registration;
	public String taxId;
	public String bank;
	public String iban;
	public String capital;
}
