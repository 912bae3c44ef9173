package ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import unnamed.ResponseData;

/**
 * Answer to command 62 (read date and time): ErrorCode, "DD-MM-YY hh:mm:ss[ DST]".
 */
public class ReadingDateResponse extends ResponseData {
	public String text;
	public Date date;
	public boolean summerTime;

	public ReadingDateResponse(Response2018 r) {
		super(r);
		text = r.field(1);
		if (success && text != null) {
			summerTime = text.endsWith("DST");
			try {
				// The optional "DST" suffix is cut off before parsing. The "yy" pattern places
				// two-digit years within the century around the current date.
				date = new SimpleDateFormat("dd-MM-yy HH:mm:ss").parse(text.replace("DST", "").trim());
			} catch (ParseException e) {
				// unreadable date: date stays null and the answer counts as failed
				success = false;
			}
		}
	}

	@Override
	public String toString() {
		return "date " + text;
	}
}
