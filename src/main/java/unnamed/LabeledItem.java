package unnamed;

/**
 * Item displayed as its name followed by an optional description.
 */
public final class LabeledItem {
	
	public String name;
	public boolean enabled;
	public String description;
	
	@Override
	public final String toString() {
		// A blank or whitespace-only description is left out, so no empty "()" appears.
		String d = description;
		return name + ((d != null && d.trim().length() > 0) ? " (" + d + ")" : "");
	}
	
	@Override
	public final boolean equals(Object obj) {
		// The cast comes before the null check, so an object of another type throws
		// ClassCastException instead of returning false. Names compare without regard to case, yet
		// hashCode is not overridden.
		LabeledItem item = (LabeledItem) obj;
		if (item == null)
			return false;
		return name.equalsIgnoreCase(item.name);
	}

}
