/*
 * Turns notes, receipts, invoices, payment receipts and labels into lists of text lines. Those
 * lines become bytes: the init sequence, each line in the device charset followed by a newline,
 * then an optional cut sequence. send prefers a configured PrintService, otherwise a direct port
 * set by setDirectPrinterParams, otherwise it reports a permanent error; every outcome is stored
 * in lastResult. Subclasses adapt to a device by overriding the charset, the control sequences,
 * toDeviceText or exchange. The layout helpers size every line by the charsPerLine setting.
 */
package ro.ixsanix.print;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.Normalizer;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.print.attribute.PrintRequestAttributeSet;

import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AppConfig;
import unnamed.AppInfo;
import unnamed.BarcodeItem;
import unnamed.FlexibleInvoice;
import unnamed.InvoiceRow;
import unnamed.NoteLine;
import unnamed.PaymentReceipt;
import unnamed.PrintLine;
import unnamed.PrintResultCode;
import unnamed.StringUtils;

/**
 * A printer as the program uses it: lays out notes, receipts and reports as text lines and sends the
 * bytes either through an OS print service or straight to the device ("host:port" socket or a
 * device/file path). Subclasses choose the encoding and the device control codes.
 */
public abstract class AbstractPrinter {
	protected DocFlavor[] supportedFlavours;
	/**
	 * AUTOSENSE lets the print service determine what the raw bytes are, unless setFlavor picks
	 * another flavor.
	 */
	protected DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
	protected PrintRequestAttributeSet attributeSet;
	protected PrintService printService;
	/**
	 * send uses this only when no print service is set.
	 */
	protected String directParams;
	protected String printerName;
	// result of the last send
	public PrintResultCode lastResult;

	public void setSupportedFlavours(DocFlavor[] flavours) {
		this.supportedFlavours = flavours;
	}

	public void setFlavor(DocFlavor flavor) {
		this.flavor = flavor;
	}

	public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
		this.attributeSet = attributeSet;
	}

	public void setPrintService(PrintService printService) {
		this.printService = printService;
	}

	/** Port of a printer attached directly: "host:port" (network printer) or a device/file path. */
	public void setDirectPrinterParams(String params) {
		// Null or blank text rejected by Validators.correctString fails here, so such text is not
		// stored as the port.
		if (!Validators.correctString(params))
			throw new IllegalArgumentException("No port configured for direct printer");
		this.directParams = params.trim();
	}

	public void setPrinterName(String name) {
		this.printerName = name;
	}

	public String getPrinterName() {
		return printerName;
	}

	@Override
	public String toString() {
		return printerName;
	}

	public boolean isPdfPrinter() {
		return false;
	}

	protected int charsPerLine() {
		int n = AppConfig.getInstance().getInt("charsPerLine");
		// A zero or negative setting falls back to 40 columns.
		return n > 0 ? n : 40;
	}

	// ---- device side ----

	/** Bytes of text lines for this device. */
	protected byte[] encode(Vector<String> lines, boolean cut) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] start = getInitSequence();
		out.write(start, 0, start.length);
		for (String line : lines) {
			// Each line goes through toDeviceText first, so with the default ASCII charset accents
			// are stripped rather than turned into replacement bytes.
			byte[] b = toDeviceText(line).getBytes(getCharset());
			out.write(b, 0, b.length);
			out.write('\n');
		}
		if (cut) {
			byte[] c = getCutSequence();
			out.write(c, 0, c.length);
		}
		return out.toByteArray();
	}

	protected byte[] getInitSequence() {
		return new byte[0];
	}

	protected byte[] getCutSequence() {
		// The default cut is just three line feeds; subclasses replace it with device control
		// codes.
		return "\n\n\n".getBytes();
	}

	protected Charset getCharset() {
		return Charset.forName("US-ASCII");
	}

	// letters without diacritics, for devices that only have ASCII
	protected String toDeviceText(String s) {
		// NFD splits a letter such as "ă" into "a" plus a combining mark, and removing the \p{M}
		// marks leaves "a". A null line becomes an empty one.
		return Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}

	/** Sends the bytes to the printer; the result is also kept in lastResult. */
	protected PrintResultCode send(byte[] data) {
		// The result tells the caller whether to resend. A job accepted by a print service counts
		// as accepted, a finished direct write counts as printed, and a print or I/O error counts
		// as temporary. Having no connection at all counts as permanent.
		PrintResultCode result;
		if (printService != null) {
			try {
				DocPrintJob job = printService.createPrintJob();
				job.print(new SimpleDoc(data, flavor, null), attributeSet);
				result = PrintResultCode.ACCEPTED_FOR_PRINTING_DO_NOT_RESEND;
			} catch (PrintException e) {
				Logger.logException(this, e);
				result = PrintResultCode.TEMPORARY_ERROR_PLEASE_RESEND;
			}
		} else if (directParams != null) {
			try {
				writeDirect(data);
				result = PrintResultCode.ACTUALLY_PRINTED_DO_NOT_RESEND;
			} catch (IOException e) {
				Logger.logError(this, "Printer " + printerName + " (" + directParams + ") unreachable: " + e.getMessage());
				result = PrintResultCode.TEMPORARY_ERROR_PLEASE_RESEND;
			}
		} else {
			Logger.logError(this, "Printer " + printerName + " has no connection");
			result = PrintResultCode.COMMAND_HAS_PERMANENT_ERROR_DO_NOT_RESEND;
		}
		lastResult = result;
		return result;
	}

	protected void writeDirect(byte[] data) throws IOException {
		// A "host:port" value is told apart from a path by a last colon after the first character
		// followed only by digits. For example, "printer:9100" connects to host printer on port
		// 9100, while "C:\out.prn" is written as a file.
		int colon = directParams.lastIndexOf(':');
		if (colon > 0 && directParams.substring(colon + 1).matches("\\d+")) {
			try (Socket socket = new Socket()) {
				// The connect gives up after 3000 ms.
				socket.connect(new InetSocketAddress(directParams.substring(0, colon),
						Integer.parseInt(directParams.substring(colon + 1))), 3000);
				OutputStream out = socket.getOutputStream();
				out.write(data);
				out.flush();
				// exchange runs before the socket closes, so a subclass can read the device's
				// answer; by default it does nothing.
				exchange(socket);
			}
		} else {
			// The file is opened in append mode, so a plain file collects every job instead of
			// keeping only the last.
			try (FileOutputStream out = new FileOutputStream(directParams, true)) {
				out.write(data);
			}
		}
	}

	// hook for devices that answer on the socket
	protected void exchange(Socket socket) throws IOException {
	}

	protected PrintResultCode printLines(Vector<String> lines, boolean cut, int copies) {
		PrintResultCode result = null;
		byte[] data = encode(lines, cut);
		// Copies below 1 still print once. The same encoded bytes are sent for each copy, and only
		// the last copy's result is returned.
		for (int i = 0; i < Math.max(1, copies); i++)
			result = send(data);
		return result;
	}

	// ---- layout ----

	protected String line(char c) {
		return StringUtils.padText(charsPerLine(), "", c, false);
	}

	protected String center(String text) {
		String t = text == null ? "" : text;
		// The target width is the left room plus the text length. For example, 12 characters on a
		// 40-column line give (40 - 12) / 2 + 12 = 26. Text longer than the line gets no extra
		// room because of the max with 0.
		return StringUtils.padText(Math.max(0, (charsPerLine() - t.length()) / 2) + t.length(), t, ' ', true);
	}

	// left text and right text on one line, filled between
	protected String columns(String left, String right) {
		left = left == null ? "" : left;
		right = right == null ? "" : right;
		// One column is kept for the separating space. For example, with 40 columns and right
		// "12.50", room is 34 and a longer left text is cut to 34 characters. When the right text
		// alone fills the line, both are joined by one space with no cutting.
		int room = charsPerLine() - right.length() - 1;
		if (room < 1)
			return left + " " + right;
		if (left.length() > room)
			left = left.substring(0, room);
		return StringUtils.padText(room, left, ' ', false) + " " + right;
	}

	protected static void addIf(Vector<String> out, String label, Object value) {
		// Null values and values rejected by correctString are left out together with their label,
		// so optional fields vanish from the printout.
		if (value != null && Validators.correctString(value.toString()))
			out.add(label + value);
	}

	/** Kitchen/bar note of an order. */
	public void printNota(Vector<NoteLine> lines, String suffix, String headerTop, String waiterGroup, String table,
			String orderNumber, boolean reprint, String salePoint, Vector extraLines, String clientName, int guests,
			String deliveryMode, String tip, String justification, String vanzator, String pagerNumber,
			String codLoialitate, String noteExtraText, Date pushMonitor) {
		Vector<String> out = new Vector<>();
		out.add(center(headerTop));
		if (waiterGroup != null)
			out.add(center(waiterGroup));
		if (reprint)
			out.add(center("RETIPARIRE"));
		out.add(line('-'));
		addIf(out, "Punct vanzare: ", salePoint);
		addIf(out, "Masa: ", table);
		addIf(out, "Comanda: ", orderNumber);
		addIf(out, "Ospatar: ", vanzator);
		addIf(out, "Client: ", clientName);
		if (guests > 0)
			out.add("Persoane: " + guests);
		addIf(out, "Livrare: ", deliveryMode);
		addIf(out, "Tip: ", tip);
		addIf(out, "Pager: ", pagerNumber);
		addIf(out, "Card fidelitate: ", codLoialitate);
		// The time printed is pushMonitor when given, otherwise the current time.
		out.add(Formatters.DATE_AND_TIME_FORMAT.format(pushMonitor != null ? pushMonitor : new Date()));
		out.add(line('-'));
		for (NoteLine l : lines) {
			out.add(columns(l.name, AppInfo.formatNumber(l.quantity)));
			if (Validators.correctString(l.details))
				out.add("   " + l.details);
		}
		if (extraLines != null)
			for (Object extra : extraLines)
				out.add(String.valueOf(extra));
		out.add(line('-'));
		addIf(out, "Motiv: ", justification);
		addIf(out, "", noteExtraText);
		addIf(out, "", suffix);
		// A note always prints one copy and ends with the cut sequence.
		printLines(out, true, 1);
	}

	/** Receipt of an order; gives the name of the print result code. */
	public String printBon(Vector<PrintLine> lines, String cashOperation, boolean reprint, String cui, String depIntreg,
			String merchantName, int items, String nrUnic, String deliveryMode, boolean rezervari, String citeste,
			String past, String language, String printerName) {
		Vector<String> out = new Vector<>();
		out.add(center(merchantName));
		addIf(out, "CUI: ", cui);
		addIf(out, "", depIntreg);
		if (reprint)
			out.add(center("DUPLICAT"));
		out.add(line('-'));
		// TOTAL is the sum of each line's getTotal, not a passed-in amount.
		double total = 0;
		for (PrintLine l : lines) {
			out.add(l.name);
			out.add(columns("  " + AppInfo.formatNumber(l.quantity) + " x " + AppInfo.formatDecimal(l.price, 2),
					AppInfo.formatDecimal(l.getTotal(), 2)));
			total += l.getTotal();
		}
		out.add(line('-'));
		out.add(columns("TOTAL", AppInfo.formatDecimal(total, 2)));
		out.add("Articole: " + items);
		addIf(out, "Livrare: ", deliveryMode);
		addIf(out, "Casier: ", cashOperation);
		addIf(out, "Nr: ", nrUnic);
		addIf(out, "", citeste);
		addIf(out, "", past);
		// The returned text is String.valueOf of the printLines result.
		return String.valueOf(printLines(out, true, 1));
	}

	public void printBonLivrare(Vector<PrintLine> lines, String restaurantName, String nrUnic, String note, double total) {
		Vector<String> out = new Vector<>();
		out.add(center(restaurantName));
		// A null nrUnic leaves the title as "BON LIVRARE " with nothing after it.
		out.add(center("BON LIVRARE " + (nrUnic == null ? "" : nrUnic)));
		out.add(line('-'));
		for (PrintLine l : lines)
			out.add(columns(l.name + " x" + AppInfo.formatNumber(l.quantity), AppInfo.formatDecimal(l.getTotal(), 2)));
		out.add(line('-'));
		// Unlike printBon, this total is the passed-in value, not a sum of the lines.
		out.add(columns("TOTAL", AppInfo.formatDecimal(total, 2)));
		addIf(out, "", note);
		printLines(out, true, 1);
	}

	/** Each element is a block of text (lines split on new lines). */
	public void printText(Vector texts, boolean cut) {
		Vector<String> out = new Vector<>();
		for (Object text : texts)
			for (String l : String.valueOf(text).split("\r?\n", -1))
				out.add(l);
		printLines(out, cut, 1);
	}

	public void printPdf(String fileName, int copies) {
		// The base printer prints no PDF: it only logs a warning and ignores copies.
		Logger.logWarning(this, "Printer " + printerName + " does not print PDF: " + fileName);
	}

	public void printFacturaFlexible(FlexibleInvoice invoice, int copies) {
		Vector<String> out = new Vector<>();
		out.add(center("FACTURA " + invoice.serie + " " + invoice.numar));
		out.add("Data: " + invoice.data);
		out.add("Furnizor: " + invoice.furnizor);
		out.add("Client: " + invoice.client);
		addIf(out, "CUI: ", invoice.cui);
		out.add(line('-'));
		for (InvoiceRow r : invoice.rows) {
			out.add(r.name);
			out.add(columns("  " + AppInfo.formatNumber(r.quantity) + " " + (r.unit == null ? "" : r.unit) + " x "
					+ AppInfo.formatDecimal(r.unitPriceWithVat, 2), AppInfo.formatDecimal(r.totalWithVat, 2)));
		}
		out.add(line('-'));
		out.add(columns("TOTAL", AppInfo.formatDecimal(invoice.getTotal(), 2)));
		printLines(out, true, copies);
	}

	public void printChitantaFlexible(PaymentReceipt receipt, int copies) {
		Vector<String> out = new Vector<>();
		out.add(center("CHITANTA " + receipt.numar));
		out.add("Data: " + receipt.data);
		out.add("Am primit de la: " + receipt.client);
		out.add(columns("Suma", AppInfo.formatDecimal(receipt.suma, 2)));
		addIf(out, "Reprezentand: ", receipt.explicatii);
		printLines(out, true, copies);
	}

	/** One label per item: name, price and its code. */
	public void printBarcodeLabel(Map<BarcodeItem, String> tokens, int copies) {
		Vector<String> out = new Vector<>();
		// Each label is the item name, the code with the price on the right, and a blank separator
		// line. All labels go out in one job that is cut once at the end and repeated for copies.
		for (Map.Entry<BarcodeItem, String> e : tokens.entrySet()) {
			out.add(e.getKey().name);
			out.add(columns(e.getValue(), AppInfo.formatDecimal(e.getKey().price, 2)));
			out.add("");
		}
		printLines(out, true, copies);
	}
}
