/*
 * Holds a customer's invoicing data as values that can only be read: the class has no setters or
 * constructor, so the fields are filled only from outside its code, for example when an instance
 * is deserialized.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.io.Serializable;

/** The customer an order's invoice is made out to, as sent with the order. */
public class CustomerInvoiceDetails implements Serializable {
	/**
	 * Any of these may be null when the order carried no value for it.
	 */
	private String fiscalId, regNo, customerName, fiscalAddress, city, county, country, phone, email, bank, iban;

	public String getFiscalId() {
		return fiscalId;
	}

	public String getRegNo() {
		return regNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getFiscalAddress() {
		return fiscalAddress;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getBank() {
		return bank;
	}

	public String getIban() {
		return iban;
	}
}
