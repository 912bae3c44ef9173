/*
 * SAX handler that fills a Properties object supplied by the caller from element attributes. Each
 * param element adds its name/value pair. Module, section, application and ecr elements each store
 * one attribute under a fixed key.
 */
package unnamed;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import ro.prinezo.utils.noarch.Validators;

final class PropertiesXmlHandler extends DefaultHandler {

	private boolean allowEmptyValues;
	private Properties props;
	
	PropertiesXmlHandler(boolean allowEmptyValues, Properties props) {
		this.allowEmptyValues = allowEmptyValues;
		this.props = props;
	}
	
	@Override
	public final void startElement(String namespaceURI, String localName,
			String qName, Attributes attributes) {

		if (qName.equalsIgnoreCase("param")) {
			String name = attributes.getValue("name");
			String value = attributes.getValue("value");
			// When allowEmptyValues is false, a param whose value fails correctString is skipped
			// rather than stored.
			if (allowEmptyValues || Validators.correctString(value)) {
				props.put(name, value);
			}
		}
		
		if (qName.equalsIgnoreCase("module")) {
			String name = attributes.getValue("name");
			// A missing attribute gives null, which Properties, being a Hashtable, rejects with a
			// NullPointerException.
			props.put("module", name);
		}
		if (qName.equalsIgnoreCase("section")) {
			String value = attributes.getValue("value");
			props.put("section", value);
		}
		if (qName.equalsIgnoreCase("application")) {
			String value = attributes.getValue("class");
			props.put("application", value);
		}
		if (qName.equalsIgnoreCase("ecr")) {
			String name = attributes.getValue("name");
			props.put("ecr", name);
		}
	}
}
