package ro.ixsanix.restaurant.modules.devertopcustomersync;

/**
 * One customer as posted to the deverTOP customers endpoint; erpReference is the local client id as text.
 */
public class CustomerAddBean {
	private String name;
	private String email;
	private String erpReference;

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setErpReference(String erpReference) {
		this.erpReference = erpReference;
	}

	public Integer getErpReferenceAsInteger() {
		// Surrounding spaces are ignored, so " 42 " gives 42. Text that is not an integer throws
		// NumberFormatException.
		return Integer.valueOf(erpReference.trim());
	}

	@Override
	public String toString() {
		return "CustomerAddBean [name=" + name + ", email=" + email + ", erpReference=" + erpReference + "]";
	}
}
