package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Answer to command 90 (diagnostic information): ErrorCode, Name, FwRev, FwDate, FwTime,
 * Checksum, Sw, SerialNumber, FMNumber. number is null when the printer gives none.
 */
public class FiscalModuleResponse extends ResponseData {
	public String name, firmware, serialNumber, number, message;

	public FiscalModuleResponse(Response2018 r) {
		super(r);
		// Indexes follow the list above: 0 ErrorCode, 1 Name, 2 FwRev, 7 SerialNumber, 8 FMNumber.
		name = r.field(1);
		firmware = r.field(2);
		serialNumber = r.field(7);
		String fm = r.field(8);
		number = success && fm != null && !fm.trim().isEmpty() ? fm.trim() : null;
		// On a failed answer the message carries the error code instead of the name, firmware and
		// serial.
		message = success ? name + " " + firmware + " SN " + serialNumber : "Eroare casa de marcat " + errorCode;
	}
}
