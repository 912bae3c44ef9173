package unnamed;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;

/**
 * Values read from a fiscal printer answer; the subclasses read the fields of their command.
 */
public class ResponseData {
	public int errorCode;
	public boolean success;

	public ResponseData(Response2018 r) {
		errorCode = r.getErrorCode();
		// Only an error code of exactly 0 counts as success.
		success = errorCode == 0;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " err=" + errorCode;
	}
}
