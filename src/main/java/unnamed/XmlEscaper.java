/*
 * Replaces the five XML special characters with entities one char at a time, so text that is
 * already escaped gets escaped again. Null gives an empty string, and for example a<b becomes
 * a&lt;b.
 */
package unnamed;

/** Escapes text for XML content and attributes. */
public final class XmlEscaper {
	private XmlEscaper() {
	}

	public static String escape(String text) {
		if (text == null)
			return "";
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
