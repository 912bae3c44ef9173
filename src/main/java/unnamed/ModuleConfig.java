/*
 * Holds a module's code, label, description and date. It also builds a Properties set by parsing
 * the XML for a key with PropertiesXmlHandler.
 */
package unnamed;

import java.util.Date;
import java.util.Properties;

public final class ModuleConfig {

	public int code;
	public String label;
	public String description;
	public Date date;

	public static Properties parseProperties(String key, boolean allowEmptyValues) {
		Properties props = new Properties();
		PropertiesXmlHandler handler = new PropertiesXmlHandler(allowEmptyValues, props);
		AppInfo.parseXml(handler, key);
		return props;
	}
}
