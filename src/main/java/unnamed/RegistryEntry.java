package unnamed;

// A named entry of a ResourceRegistry.
public class RegistryEntry {
	/**
	 * Public and mutable; stays null until a caller assigns it.
	 */
	public String name;
}
