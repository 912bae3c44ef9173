/*
 * Value holder for a named amount with an enabled flag and an id, printed as its name.
 */
package unnamed;

/**
 * Holds a named amount with an enabled flag and an id.
 */
public final class Valute {
	public String name;
	public Double amount;
	public boolean enabled;
	public static int NO_ID = -1;
	/**
	 * Neither constructor assigns id, so it stays 0 until it is set.
	 */
	public int id;

	public Valute() {	
	}
	
	public Valute(String name, boolean enabled, Double amount) {
		this.name = name;
		this.enabled = enabled;
		this.amount = amount;
	}
	
	public final String toString() {
		return this.name;
	}
	
	/**
	 * Equal only when id, name, enabled and amount all match.
	 */
	public final boolean equals(Object obj) {
		if (obj instanceof Valute) {
			Valute other = (Valute)obj;
			if (id == other.id && this.name.equals(other.name) && this.enabled == other.enabled && this.amount.equals(other.amount)) {
				return true;
			}
		}
		return false;
	}
}
