package unnamed;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the SMS the gateway received, <sms id="" nrtel="" mesaj=""/> elements, and announces each
 * on the data event hub (SMS_RECEIVED, value: the SmsMessage).
 */
public class XmlMessageParser extends DefaultHandler {

	public static final int SMS_RECEIVED = 460;

	public final Vector<SmsMessage> messages = new Vector<>();

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Element names match in any case; other elements are ignored.
		if (!qName.equalsIgnoreCase("sms"))
			return;
		String id = attributes.getValue("id");
		// A missing or blank id becomes -1; a non-numeric one throws NumberFormatException and
		// stops the parse.
		SmsMessage sms = new SmsMessage(id == null || id.trim().isEmpty() ? -1 : Integer.parseInt(id.trim()),
				attributes.getValue("nrtel"), attributes.getValue("mesaj"));
		messages.add(sms);
		// Announced as each element is read, before the document ends.
		DataEventHub.getInstance().notifyObjectListeners(SMS_RECEIVED, sms);
	}
}
