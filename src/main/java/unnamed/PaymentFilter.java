/*
 * Serializable value object for a payment type's settings. The full constructor fills every public
 * field, while the empty one leaves defaults that the JSON adapter then overwrites field by field.
 * Equality and hashing use only id and label.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds the details of a payment type.
 */
public class PaymentFilter implements Serializable {
	public static final long serialVersionUID = 518657327034959626L;
	public int id;
	public String label;
	public String ecrMapping;
	public boolean isDefault;
	public boolean requestComment;
	public boolean requestPassword;
	public boolean documentDePlata;
	public boolean requirePOSPayment;	
	public int idTipCont;
	public int idPromo;	
	
	public PaymentFilter(
		int id, 
		String label, 
		String ecrMapping, 
		boolean isDefault, 
		int idTipCont, 
		int idPromo, 
		boolean requestComment, 
		boolean requestPassword, 
		boolean documentDePlata, 
		boolean requirePOSPayment
	) {
		this.id = id;
		this.label = label;
		this.ecrMapping = ecrMapping;
		this.isDefault = isDefault;
		this.idTipCont = idTipCont;
		this.idPromo = idPromo;
		this.requestComment = requestComment;
		this.requestPassword = requestPassword;
		this.documentDePlata = documentDePlata;
		this.requirePOSPayment = requirePOSPayment;
	}
	
	public PaymentFilter() {
	}
	
	public String toString() {
		return label;
	}

	/**
	 * Uses getClass rather than instanceof, so a subclass instance never equals a plain
	 * PaymentFilter; the label check treats two null labels as equal.
	 */
	public boolean equals(Object o)  {
		if(this == o) {
			return true;
		} else if(o != null && this.getClass() == o.getClass()) {
			PaymentFilter itemRecord = (PaymentFilter)o;
			if(this.id != itemRecord.id) {
				return false;
			} else {
				if(this.label != null) {
					if(!this.label.equals(itemRecord.label)) {
						return false;
					}
				} else if(itemRecord.label != null) {
					return false;
				}
	
				return true;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Combines the same two fields that equals compares, so equal filters hash alike; for example,
	 * id 2 with a null label gives 31*2 + 0 = 62.
	 */
	public int hashCode() {
		int result = this.id;
		result = 31*result + (this.label != null?this.label.hashCode():0);
		return result;
	}
}
