package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Answer to command 255 (read/write a parameter): ErrorCode, value (only when reading).
 */
public class SettingResponse extends ResponseData {
	public String value;

	public SettingResponse(Response2018 r) {
		super(r);
		// Field 1 follows the error code and is meaningful only for a read.
		value = r.field(1);
	}

	@Override
	public String toString() {
		return "setting err=" + errorCode + " value=" + value;
	}
}
