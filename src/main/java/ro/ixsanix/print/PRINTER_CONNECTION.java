package ro.ixsanix.print;

// How a printer is reached: through the operating system's print services or written to the device directly.
public enum PRINTER_CONNECTION {
	/**
	 * Stored by name in printers.connection and read back with valueOf, so renaming a constant
	 * breaks stored rows.
	 */
	LOCAL_PRINT_SYSTEM,
	DIRECTLY_TO_DEVICE
}
