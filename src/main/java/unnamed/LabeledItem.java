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
		// Null or an object of another type is not equal. Names compare without regard to case.
		if (!(obj instanceof LabeledItem))
			return false;
		LabeledItem item = (LabeledItem) obj;
		return name.equalsIgnoreCase(item.name);
	}

	@Override
	public final int hashCode() {
		// Each character is folded as equalsIgnoreCase folds it, so equal names hash alike.
		return name.codePoints().map(c -> Character.toLowerCase(Character.toUpperCase(c))).reduce(0, (h, c) -> 31 * h + c);
	}

}
