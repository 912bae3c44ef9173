package unnamed;

// Starts the orders import of the livrari orders import module.
public final class ModuleLoader {
	private ModuleLoader() {
	}

	public static void load() {
		// Called only for its effect: per the class comment, creating the instance starts the
		// import.
		DeverTopOrderImport.getInstance();
	}
}
