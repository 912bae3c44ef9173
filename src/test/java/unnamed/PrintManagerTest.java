package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.print.db.PrintersImpl;
import ro.ixsanix.print.printers.PdfPrinter;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import stubs.LocalHttpServer;
import stubs.PrinterDeviceStandIn;

/** Printing: notes to a direct printer, A4 report PDF, ODT invoice with QR and e-Factura upload. */
class PrintManagerTest {
	static PrinterDeviceStandIn device;
	static PrintManager pm;
	/**
	 * Holds only the templates this class copied, so teardown never deletes a file that existed
	 * before the run.
	 */
	static final List<Path> created = new ArrayList<>();

	@BeforeAll
	static void setUp() throws Exception {
		ro.ixsanix.utils.db.PgTestDb.open().close();
		// templates are read from conf/ of the current folder, as in run/
		for (String name : new String[] { "A4Report.txt", "factura.odt", "wrapper_2columns.txt" }) {
			Path target = Path.of("conf", name);
			// Files that already exist are kept. REPLACE_EXISTING matters only if a file appears
			// between this check and the copy.
			if (!Files.exists(target)) {
				Files.createDirectories(target.getParent());
				Files.copy(Path.of("run", "conf", name), target, StandardCopyOption.REPLACE_EXISTING);
				created.add(target);
			}
		}
		device = new PrinterDeviceStandIn(0, null);
		int closedPort;
		// Binding port 0 takes a free port, and closing the socket leaves nothing listening there
		// when T7Dead is used.
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		// Each mapping entry is a name=address pair, and entries are separated by commas.
		AppConfigFields.getInstance().printerMapping = "T7Kitchen=" + device.getAddress() + ",T7Dead=127.0.0.1:" + closedPort;
		pm = PrintManager.getInstance();
		pm.discoverPrinters(); // the instance may predate this mapping
	}

	@AfterAll
	static void tearDown() throws Exception {
		PrintersImpl dao = pm.getPrintersDao();
		// Deletes the database row of each printer in the manager's list, then commits and
		// releases through the manager's session.
		for (PrinterEntry e : pm.printers) {
			dao.deletePrinterStatement.setInt(1, e.id);
			dao.deletePrinterStatement.execute();
		}
		pm.sessionManager.commit();
		pm.sessionManager.release();
		device.stop();
		for (Path p : created)
			Files.deleteIfExists(p);
	}

	/**
	 * Searches the manager's printers by exact name. A missing mapping fails the test with the
	 * name in the message.
	 */
	static PrinterEntry entry(String name) {
		for (PrinterEntry e : pm.printers)
			if (e.name.equals(name))
				return e;
		throw new AssertionError("printer not discovered: " + name);
	}

	@Test
	void noteOfSeveralLinesReachesThePrinter() throws Exception {
		Vector<NoteLine> lines = new Vector<>();
		lines.add(new NoteLine("Ciorba de burta", 2, "fara smantana"));
		lines.add(new NoteLine("Mici", 6, null));
		lines.add(new NoteLine("Bere", 3, null));
		pm.printNote(lines, "", "BUCATARIE", "Ospatar Ion", "12", "1001", false, "Sala", null, "", 4, "", "", "", "Ion",
				null, entry("T7Kitchen").printer, "URGENT", "", "", "", new Date());
		List<byte[]> jobs = device.awaitJobs(1, 5000);
		assertEquals(1, jobs.size());
		// ISO-8859-1 maps each byte to one char, so raw ESC/POS bytes can be matched as text.
		String text = new String(jobs.get(0), StandardCharsets.ISO_8859_1);
		// ESC @ is the ESC/POS initialise command and must come before any content.
		assertTrue(text.startsWith("\u001b@"), "ESC/POS init first");
		for (String s : new String[] { "BUCATARIE URGENT", "Masa: 12", "Ciorba de burta", "fara smantana", "Mici", "Bere" })
			assertTrue(text.contains(s), s + " in " + text);
	}

	@Test
	void unreachablePrinterGivesTemporaryError() {
		Vector<PrintLine> lines = new Vector<>();
		lines.add(new PrintLine("Apa plata", 2, 5.5));
		String result = pm.printReceipt(lines, "casier", "SC Test SRL", "", "RO123", false, 1, null, null, "42",
				entry("T7Dead").printer, "", false, "", "", "ro", "T7Dead");
		// Compared with the enum constant's name because printReceipt returns a String.
		assertEquals(PrintResultCode.TEMPORARY_ERROR_PLEASE_RESEND.name(), result);
	}

	@Test
	void a4ReportIsAPdfWithTheRows() throws Exception {
		ReportInterface table = new ReportInterface() {
			public String getTitle() { return "Vanzari zi"; }
			public Hashtable getCriteria() { Hashtable h = new Hashtable(); h.put("Data", "2024-05-01"); return h; }
			public int getColumnCount() { return 2; }
			public int getColumnWidth(int c) { return c == 0 ? 3 : 1; }
			public String getHeader(int c) { return c == 0 ? "Produs" : "Cantitate"; }
			public String getCellValue(Object row, int c) { return ((String[]) row)[c]; }
			public String getTotal(int c) { return c == 0 ? "Total" : "9"; }
			public boolean isLandscape() { return false; }
		};
		Vector rows = new Vector();
		rows.add(new String[] { "Pizza Margherita", "4" });
		rows.add(new String[] { "Limonada & menta", "5" });
		// buildReportFile returns the path of an XSL-FO file. renderFoFile writes the PDF beside
		// it, with .fo replaced by .pdf.
		String fo = pm.buildReportFile(rows, table);
		pm.renderFoFile(fo);
		File pdf = new File(fo.replace(".fo", ".pdf"));
		byte[] bytes = Files.readAllBytes(pdf.toPath());
		// A PDF file starts with the %PDF- header.
		assertTrue(new String(bytes, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-"));
		String text = pdfText(bytes);
		for (String s : new String[] { "Vanzari zi", "Data: 2024-05-01", "Pizza Margherita", "Limonada & menta", "Total" })
			assertTrue(text.contains(s), s + " in " + text);
	}

	@Test
	void receiptAndReportTextKeepDollarsAndBackslashesAndTheReportSharesThePageAmongItsShownColumns() throws Exception {
		// The expected file is the template with %%content%% replaced by the lines, each ending in
		// a newline. The & and angle brackets are escaped to entities, while $ and backslash stay
		// literal. Parsing the file afterwards checks that it is well-formed XML.
		String receipt = pm.writeReceiptFile(new Vector(List.of("Cafea 5$", "C:\\casa", "Apa & <lamaie>")));
		String template = Files.readString(Path.of("run", "conf", "wrapper_2columns.txt"));
		assertEquals(template.replace("%%content%%", "Cafea 5$\nC:\\casa\nApa &amp; &lt;lamaie&gt;\n"), Files.readString(Path.of(receipt)));
		javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(receipt));

		ReportInterface table = new ReportInterface() {
			public String getTitle() { return "Incasari $1 & retur"; }
			public Hashtable getCriteria() { Hashtable h = new Hashtable(); h.put("Client", "Ion & Fiul"); return h; }
			public int getColumnCount() { return 3; }
			// A width of 0 hides the middle column. The shown widths sum to 200 + 180 = 380, so
			// 190 mm splits into 190 × 200 / 380 = 100 mm and 190 × 180 / 380 = 90 mm.
			public int getColumnWidth(int c) { return new int[] { 200, 0, 180 }[c]; }
			public String getHeader(int c) { return new String[] { "Produs", "Cod", "Suma" }[c]; }
			public String getCellValue(Object row, int c) { return ((String[]) row)[c]; }
			public String getTotal(int c) { return new String[] { "Total", "-", "12$" }[c]; }
			public boolean isLandscape() { return false; }
		};
		Vector rows = new Vector();
		rows.add(new String[] { "Cafea \\ lapte", "X1", "5$" });
		String fo = pm.buildReportFile(rows, table);
		String text = Files.readString(Path.of(fo));
		// 190 mm shared 200:180 by the two shown columns; the totals row has one cell per shown column
		assertTrue(text.contains("column-width=\"100mm\"") && text.contains("column-width=\"90mm\""), text);
		String totals = text.substring(text.indexOf("<fo:table-footer>"), text.indexOf("</fo:table-footer>"));
		// Splitting on the cell tag gives one more piece than there are tags, so two cells give
		// three pieces.
		assertEquals(2, totals.split("<fo:table-cell").length - 1, totals);
		pm.renderFoFile(fo);
		String pdf = pdfText(Files.readAllBytes(Path.of(fo.replace(".fo", ".pdf"))));
		for (String s : new String[] { "Incasari $1 & retur", "Client: Ion & Fiul", "Cafea \\ lapte", "5$", "12$" })
			assertTrue(pdf.contains(s), s + " in " + pdf);
	}

	@Test
	void printersWithoutADriverAreSkippedAndTheOthersPrint() throws Exception {
		// Looks up the ids of the report and invoice printer keys. Each entry's keyMap lists the
		// keys it serves.
		int reports = pm.getPrinterId("printer_items_reports"), invoices = pm.getPrinterId("printer_items_facturi");
		// No printer object is set, so this entry has no driver. It serves both keys and must be
		// skipped without stopping the others.
		PrinterEntry broken = new PrinterEntry();
		broken.name = "T7Broken";
		broken.keyMap.put(reports, "");
		broken.keyMap.put(invoices, "");
		Path folder = Files.createTempDirectory("pdfprinter");
		PrinterEntry pdf = new PrinterEntry();
		pdf.printer = new PdfPrinter();
		pdf.printer.setDirectPrinterParams(folder.toString());
		pdf.keyMap.put(reports, "");
		List<String> printed = new ArrayList<>();
		PrinterEntry text = new PrinterEntry();
		text.printer = new AbstractPrinter() {
			public void printFacturaFlexible(FlexibleInvoice invoice, int copies) { printed.add(invoice.numar); }
			public void printChitantaFlexible(PaymentReceipt receipt, int copies) { printed.add(receipt.numar); }
		};
		text.keyMap.put(invoices, "");
		// Only a PDF header is written, because the PdfPrinter check only needs the file to land
		// in its folder.
		Path report = Files.writeString(Files.createTempFile("raport", ".pdf"), "%PDF-1.4");
		Vector<PrinterEntry> old = pm.printers;
		// The broken entry comes first in the list, so it is met before the working printers.
		pm.printers = new Vector<>(List.of(broken, pdf, text));
		try {
			assertTrue(pm.printPdfReports(report.toString(), 1));
			assertTrue(Files.exists(folder.resolve(report.getFileName())));
			FlexibleInvoice invoice = new FlexibleInvoice();
			invoice.numar = "F1";
			pm.printInvoice(invoice);
			PaymentReceipt receipt = new PaymentReceipt();
			receipt.numar = "C1";
			pm.printPaymentReceipt(receipt);
			// Both documents reach the text printer, the only entry with the invoice key.
			assertEquals(List.of("F1", "C1"), printed);
		} finally {
			pm.printers = old;
		}
	}

	@Test
	void aTemplateFillThatFailsLeavesNoFileOpen() throws Exception {
		Path out = Files.createTempFile("factura", ".odt").toRealPath();
		// An empty value map makes the fill fail, and the method must then return null.
		assertNull(pm.fillTemplate(Path.of("conf", "factura.odt").toString(), new Hashtable(), out.toString()));
		// On Linux, /proc/self/fd lists this process's open descriptors as links to their files.
		// None may resolve to the output, which is why out was turned into its real path above.
		try (java.util.stream.Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
			assertFalse(fds.anyMatch(fd -> {
				try {
					return Files.readSymbolicLink(fd).equals(out);
				} catch (IOException e) {
					return false;
				}
			}), "output still open");
		}
	}

	@Test
	void invoiceOdtHoldsDataAndQrAndIsUploadedToEFactura() throws Exception {
		// A local server on a free port takes the e-Factura upload. The configured URL keeps the
		// #{reference} placeholder as given.
		LocalHttpServer http = new LocalHttpServer(0, Files.createTempDirectory("efactura").toFile()).start();
		// Confirms any dialog raised during invoice creation and upload. The thread is interrupted
		// in finally.
		Thread clicker = answerDialogs();
		try {
			Vector<InvoiceRow> lines = new Vector<>();
			// Row amounts: 10 × 25 = 250 with 9% VAT gives 22.5, and 1 × 1500 with 19% gives 285.
			// The sums, 1750 net and 307.5 VAT, give 2057.5, matching the strings passed to
			// createInvoice.
			lines.add(row("Meniu zilei", 10, 25, 9));
			lines.add(row("Catering eveniment", 1, 1500, 19));
			Hashtable ref = new Hashtable();
			ref.put("EFactura", Boolean.TRUE);
			Hashtable customer = new Hashtable();
			customer.put("name", "Client Test SRL");
			customer.put("cui", "RO999");
			customer.put("street", "Str. Lunga 1");
			customer.put("city", "Brasov");
			customer.put("county", "RO-BV");
			customer.put("country", "RO");
			ref.put("EFactura Customer Structured Address", customer);
			ref.put("Data", new Date());
			ref.put("Scadenta", new Date());
			SupplierDetails supplier = new SupplierDetails();
			supplier.name = "Furnizor Test SA";
			supplier.address = "Str. Scurta 2, Cluj-Napoca, Cluj";
			supplier.registration = "J12/3/2001";
			supplier.taxId = "RO111";
			supplier.bank = "Banca Furnizor";
			supplier.iban = "RO02BANK";
			supplier.capital = "200 lei";
			EFacturaServiceConfiguration conf = new EFacturaServiceConfiguration(http.url() + "/upload?ref=#{reference}");
			String odt = pm.createInvoice("FACTURA", "Client Test SRL", "J08/1/2020", "RO999", "Str. Lunga 1", "Brasov", "RO01", "Banca",
					"12", "2024-05-01", lines, "1750,00", "307,50", "2057,50", "2024-05-31", "OP", "C-7", "", "Emitent", "", "AB", "", "", "", "",
					"12:00", true, "factura.odt", "0", new ReceiptArchive(), 5, supplier, "", "", "", "", "", ref,
					"https://plata.example/AB12", conf);
			assertNotNull(odt);
			try (ZipFile zip = new ZipFile(odt)) {
				String content = new String(zip.getInputStream(zip.getEntry("content.xml")).readAllBytes(), StandardCharsets.UTF_8);
				for (String s : new String[] { "Client Test SRL", "Furnizor Test SA", "Meniu zilei", "Catering eveniment", "2057,50",
						"plata.example/AB12" })
					assertTrue(content.contains(s), s);
				// Requires a picture entry under Pictures/dynamic-image larger than 200 bytes.
				assertTrue(zip.stream().anyMatch(e -> e.getName().startsWith("Pictures/dynamic-image") && e.getSize() > 200), "QR image");
			}
			LocalHttpServer.Request upload = http.requests().get(0);
			assertEquals("POST", upload.method);
			// The posted body must hold the ID AB_12, a row name and the RO-CJ code. In ref, the
			// only county given as a code is the customer's RO-BV.
			assertTrue(upload.body.contains("<cbc:ID>AB_12</cbc:ID>") && upload.body.contains("Catering eveniment")
					&& upload.body.contains("RO-CJ"), upload.body);
		} finally {
			clicker.interrupt();
			http.stop();
		}
	}

	/**
	 * Derives every amount from quantity, price and VAT percent, with no discount. For example, 10
	 * at 25 with 9% gives total 250, VAT 22.5, unit price with VAT 27.25 and total with VAT 272.5.
	 */
	static InvoiceRow row(String name, double qty, double price, double vat) {
		InvoiceRow r = new InvoiceRow();
		r.name = name;
		r.unit = "buc";
		r.date = new Date();
		r.quantity = qty;
		r.unitPrice = price;
		r.discount = 0.0;
		r.total = qty * price;
		r.vatRate = vat;
		r.vatAmount = r.total * vat / 100;
		r.unitPriceWithVat = price * (1 + vat / 100);
		r.totalWithVat = r.total + r.vatAmount;
		r.totalVat = r.vatAmount;
		return r;
	}

	// answers every option dialog with its first button (Yes / OK), as an operator would, once it has been
	// shown for a tick (a dialog still being shown resets its answer)
	static Thread answerDialogs() {
		// Holds dialogs already seen. Because add returns false only on a repeat, a dialog is
		// clicked on the second tick it is found showing.
		java.util.Set<Window> seen = new java.util.HashSet<>();
		Thread t = new Thread(() -> {
			// Polls every 200 ms on the event thread until interrupted. Other exceptions are
			// swallowed and the loop tries again.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(200);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing() && !seen.add(w)) {
								JButton b = firstButton(((JDialog) w).getContentPane());
								if (b != null)
									b.doClick();
							}
					});
				} catch (InterruptedException e) {
					return;
				} catch (Exception e) {
					// try again
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Searches depth-first in component order and returns the first JButton found, or null if
	 * there is none.
	 */
	static JButton firstButton(java.awt.Container c) {
		for (java.awt.Component x : c.getComponents()) {
			if (x instanceof JButton)
				return (JButton) x;
			if (x instanceof java.awt.Container) {
				JButton b = firstButton((java.awt.Container) x);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	// text shown by the PDF's (deflated) content streams
	static String pdfText(byte[] pdf) throws Exception {
		// ISO-8859-1 keeps char offsets equal to byte offsets, so m.end() from the string is also
		// a valid index into the byte array.
		String raw = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder();
		// The lookbehind stops the keyword at the end of a stream from being taken as the start of
		// one.
		Matcher m = Pattern.compile("(?<!end)stream\r?\n").matcher(raw);
		while (m.find()) {
			int end = raw.indexOf("endstream", m.end());
			if (end < 0)
				break;
			Inflater inf = new Inflater();
			// Each stream is inflated as zlib data. One that is not compressed throws and is
			// skipped by the continue below.
			inf.setInput(pdf, m.end(), end - m.end());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				while (!inf.finished()) {
					int n = inf.inflate(buf);
					// Stops when the inflater can give no more output without more input or a
					// dictionary, so truncated data cannot loop forever.
					if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
						break;
					out.write(buf, 0, n);
				}
			} catch (Exception e) {
				continue;
			}
			// Collects only text shown with the TJ array operator, one output line per TJ.
			Matcher tj = Pattern.compile("\\[(.*?)\\]\\s*TJ").matcher(out.toString(StandardCharsets.ISO_8859_1));
			while (tj.find()) {
				// Matches each parenthesised string in the array, allowing escaped characters. The
				// replaceAll then drops each escaping backslash, so \( becomes (.
				Matcher s = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)").matcher(tj.group(1));
				while (s.find())
					text.append(s.group(1).replaceAll("\\\\(.)", "$1"));
				text.append('\n');
			}
		}
		return text.toString();
	}
}
