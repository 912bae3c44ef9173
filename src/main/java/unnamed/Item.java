/*
 * Identifies an item by integer id with a changeable name; two items are equal exactly when their
 * ids match, whatever their names.
 */
package unnamed;

public class Item {
	public int id;
	protected String name;
	
	public Item(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		} else if(!(o instanceof Item)) {
			return false;
		} else if(((Item)o).id == id){
			return true;
		} else {
			return false;	
		}
	}
	
	/**
	 * Returns the id itself, which keeps hashing consistent with equals.
	 */
	public int hashCode() {
		return id;
	}
}
