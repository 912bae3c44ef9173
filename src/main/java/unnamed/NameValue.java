package unnamed;

/**
 * Used for labels(names) and for their values.
 * The {@link #name} is the label, and the {@link #value} is the value.
 */
public final class NameValue {

	/** The name of the entry */
	public String name;
	
	/** The value of the name */
	public String value;
	
	/** Create empty */
	public NameValue() {
		
	} 
	
	/** Create with values */
	public NameValue(String name, String value) {
		// The fields stay public and mutable after construction.
		this.name = name;
		this.value = value;
	}
	
}
