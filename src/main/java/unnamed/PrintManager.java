package unnamed;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.xml.transform.TransformerException;

import net.andreinc.aleph.AlephFormatter;
import net.sf.jooreports.templates.DocumentTemplate;
import net.sf.jooreports.templates.DocumentTemplateException;
import net.sf.jooreports.templates.DocumentTemplateFactory;

import org.apache.fop.apps.FOPException;

import ro.ixsanix.print.AbstractPrinter;
import ro.ixsanix.print.PRINTER_CONNECTION;
import ro.ixsanix.print.db.PrintersImpl;
import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.efactura.api.Invoice;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 * This is a manager that handles the printing process.
 */
public final class PrintManager {

	// PRINT FLAVOR
	private static final DocFlavor flavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;
	// PRINT ATTRIBUTES
	private PrintRequestAttributeSet attributeSet = new HashPrintRequestAttributeSet();
	// THE PRINTER SETTINGS
	public Vector<PrinterEntry> printers;
	// PRINTER SETTINGS
	public PrinterSettings printerSettings = new PrinterSettings();
	// SELECTS WHICH PRINTER TO PRINT WITH
	public PrinterSelector printerSelector = new PrinterSelector();
	// SINGLETON INSTANCE
	private static PrintManager instance;
	// HANDLE TO DATABASE
	public DbSessionManager sessionManager=DbSessionManager.getInstance();

	/**
	 * Initialize POS printers.
	 * [<b>OBS: </b> The printer detection runs on creation.]
	 */
	private PrintManager() {
		Vector warnings = discoverPrinters();
		if (warnings.size() > 0) {
			Dialogs.showWarnings(MainWindow.mainFrame, warnings, DialogTypes.atentie);
		}

	}

	/**
	 * Get singleton instance of POS printer manager.
	 * @return An instance of the printer manager
	 */
	public static synchronized PrintManager getInstance() {
		// Lazy creation runs printer discovery and may show a warning dialog on the first caller's
		// thread.
		if (instance == null) {
			instance = new PrintManager();
		}
		return instance;
	}




	/**
	 * Get DAO for handling printers.
	 * @return DAO for handling printers
	 */
	public final synchronized PrintersImpl getPrintersDao() {
		DbConnection connection = sessionManager.getConnection();
		PrintersImpl printersDao = null;
		// Loops until the session manager hands back a DAO, creating it when missing; if creation
		// never yields an object this never ends.
		while (printersDao == null) {
			// The same connection is used for lookup and creation so the created object is the one
			// found on the next pass.
			printersDao = (PrintersImpl) sessionManager.getObject(PrintersImpl.class, connection);
			if (printersDao == null) {
				sessionManager.createObject(PrintersImpl.class.getName(), connection);
			}
		}
		return printersDao;
	}

	/**
	 * List the printers stored in the database.
	 * @return A vector containing the printer records
	 */
	public final Vector getPrinterList() {
		Vector allVec = new Vector();
		try {
			PrintersImpl rs = getPrintersDao();
			rs.listByTypeStatement.setInt(1, 1);
			ResultSet result = rs.listByTypeStatement.executeQuery();
			while (result.next()) {
				String printerName = result.getString("label");
				int printerId = result.getInt("id");
				allVec.add(new PrinterRecord(printerId, printerName));
			}
			result.close();
		}
		catch (SQLException ex) {
			Logger.logException(this, ex);
			allVec = new Vector();
		}
		finally {
			try {
				sessionManager.commit();
			}
			catch (SQLException ex1) {
				Logger.logException(this, ex1);
			}
			sessionManager.release();
		}
		return allVec;
	}


	/**
	 * Configure an instance of an abstract printer.
	 * (binds it to an actual OS-level printer),
	 * and establish its options
	 * @param printerObj Printer interface
	 * @param entry Configuration entry for this printer
	 * @return Error message (if set) or null
	 */
	private String configurePrinter(Object printerObj, PrinterEntry entry) {
		try {
			// Special case : printer is not running
			String alert = null;
			// Instantiate printer class, and instance of class api
			AbstractPrinter printer = (AbstractPrinter) Class.forName("ro.ixsanix.print.printers." + entry.className).newInstance();
			// Explicit printer
			if (printerObj instanceof PrintService) {
				PrintService ps = (PrintService) printerObj;
				// Set the supported formats reported by the OS printer driver
				DocFlavor[] printerFlavors = ps.getSupportedDocFlavors();
				printer.setSupportedFlavours(printerFlavors);
				// If printer is not running, notify
				if (printerFlavors == null) {
					alert = "Imprimanta " + ps.getName() + " nu e pornita ! ";
				}
				printer.setFlavor(flavor);
				// Set printer settings
				printer.setAttributeSet(attributeSet);
				// Bind this instance to a driver
				printer.setPrintService(ps);
			}
			else {
				// Implicit printer
				String directName = (String) printerObj;
				printer.setDirectPrinterParams(directName);
			}
			// Set printer name
			printer.setPrinterName(entry.name);
			// Save the printer
			entry.printer = printer;
			return alert;
		}
		catch (Exception ex) {
			Logger.logException(this, ex);
			return ex.getMessage();
		}
	}

	/**
	 * Sync printer settings from the database with installed drivers
	 * @param printers Current installed printers
	 * @param directPrinters Directly connected printers
	 * @return Logs
	 */

	private synchronized Vector<String> syncPrinters(HashMap<String, PrintService> printers, Map<String, String> directPrinters) {
		Vector logs = new Vector();
		Vector newPrinters = new Vector();
		PrintersImpl rs;
		try {
			rs = getPrintersDao();
			Vector dbPrinters = rs.listPrintersForLocation(AppInfo.currentLocation());
			sessionManager.commit();
			for (int i = 0; i < dbPrinters.size(); i++) {
				PrinterEntry entry = (PrinterEntry) dbPrinters.elementAt(i);
				String printerName = entry.name;
				// If system printer exists
				PrintService javaPrinter = (PrintService) printers.get(printerName);
				if (javaPrinter != null) {
					// Bind printer to other system configuration (configure it)
					String message = configurePrinter(javaPrinter, entry);
					newPrinters.add(entry);
					// A configuration error is only reported for printers that have key mappings
					// or usages; an unused printer fails silently.
					if (message != null && (entry.keyMap.size() > 0 || entry.usages.size() > 0)) {
						logs.add(message);
					}
				}
				else {
					// Check for direct printer
					if (entry.connection == PRINTER_CONNECTION.DIRECTLY_TO_DEVICE) {
						// A direct printer with no entry in the port mapping passes null, which
						// fails the String path's setDirectPrinterParams or later use, and the
						// exception message becomes the alert.
						String message = configurePrinter(directPrinters.get(printerName), entry);
						newPrinters.add(entry);
						if (message != null && (entry.keyMap.size() > 0 || entry.usages.size() > 0)) {
							logs.add(message);
						}
					}
					// Printer not present
					else {
						// Garbage-clean the print config
						if (entry.keyMap.size() > 0 || entry.usages.size() > 0) {
							String msg = "Imprimanta " + printerName +
								" a fost dezinstalata din sistem, dar este folosita in program  !! ";
							Logger.logWarning(this, msg);
							logs.add(msg);
						}
						else {
							// Printer nobody uses, delete it from the config
							Logger.logWarning(this, "Imprimanta " + printerName +
												" a fost dezinstalata din sistem, dar nu este folosita in program " +
												"si pot s-o sterg !! ");
							// Keys and usages are deleted before the printer row so no child rows
							// refer to a missing printer id.
							PrintersImpl p = getPrintersDao();
							int printerId = entry.id;
							p.deleteKeysStatement.setInt(1, printerId);
							p.deleteKeysStatement.execute();
							p.deleteUsagesStatement.setInt(1, printerId);
							p.deleteUsagesStatement.execute();
							p.deletePrinterStatement.setInt(1, printerId);
							p.deletePrinterStatement.execute();
							// Each deletion is committed at once, so a later SQLException in the
							// loop rolls back only later work.
							sessionManager.commit();
						}
					}
				}
			}
			// Detect new local printers
			Iterator systemPrinterNames = printers.keySet().iterator();
			while (systemPrinterNames.hasNext()) {
				// Check if system has printer
				boolean newPrinter = true;
				String systemPrinterName = (String) systemPrinterNames.next();
				// Iterate over saved printers in config
				for (int j = 0; j < dbPrinters.size(); j++) {
					// Names are compared ignoring case here, while the lookup above uses the exact
					// key, so a printer stored under another case is neither bound nor re-added.
					if (((PrinterEntry) dbPrinters.elementAt(j)).name.equalsIgnoreCase(systemPrinterName)) {
						newPrinter = false;
						break;
					}
				}
				// New printer found - add to config
				if (newPrinter) {
					PrinterEntry printerEntry = new PrinterEntry();
					printerEntry.name = systemPrinterName;
					printerEntry.className = "AsciiPrinter";
					printerEntry.connection = PRINTER_CONNECTION.LOCAL_PRINT_SYSTEM;
					PrintersImpl p = getPrintersDao();
					// insert into db : printer
					p.insertPrinter(printerEntry, AppInfo.currentLocation(),
						printerEntry.connection);
					// read back from db : printer
					printerEntry.id = sessionManager.getConnection().nextId();

					sessionManager.commit();
					// Setup printer
					configurePrinter(printers.get(systemPrinterName), printerEntry);
					// Add to list of active printers
					newPrinters.add(printerEntry);
				}
			}
			// Detect new direct printers
			Iterator directPrinterNames = directPrinters.keySet().iterator();
			while (directPrinterNames.hasNext()) {
				// Check if printer exists
				boolean newPrinter = true;
				String directlyAttachedPrinterName = (String) directPrinterNames.next();
				// iterate over saved printers in config
				for (int j = 0; j < dbPrinters.size(); j++) {
					if (((PrinterEntry) dbPrinters.elementAt(j)).name.equalsIgnoreCase(directlyAttachedPrinterName)) {
						newPrinter = false;
						break;
					}
				}
				// New printer found - add to config
				if (newPrinter) {
					PrinterEntry printerEntry = new PrinterEntry();
					printerEntry.name = directlyAttachedPrinterName;
					printerEntry.className = "DirectNewAsciiPrinter";
					printerEntry.connection = PRINTER_CONNECTION.DIRECTLY_TO_DEVICE;
					//db
					PrintersImpl p = getPrintersDao();
					p.insertPrinter(printerEntry, AppInfo.currentLocation(), printerEntry.connection);
					// read back from db : printer
					printerEntry.id = sessionManager.getConnection().nextId();
					sessionManager.commit();
					// Setup printer
					configurePrinter(directPrinters.get(directlyAttachedPrinterName)
									 , printerEntry);
					// Add to list of active printers
					newPrinters.add(printerEntry);
				}
			}
			// Save to DB
			sessionManager.commit();
			// Save to variable
			this.printers = newPrinters;
			return logs;
		}
		catch (SQLException ex) {
			Logger.logException(this, ex);
			try {
				// Rollback undoes only work since the last commit; deletions and inserts already
				// committed stay.
				sessionManager.rollback();
			}
			catch (SQLException ex1) {
				Logger.logException(this, ex1);
			}
			logs.add(ex.getMessage());
			return logs;
		}
		finally {
			sessionManager.release();
		}
	}

	/**
	 * Find specially configured printers for a key.
	 * @param key Keyboard event
	 * @return Printers that handle this keystroke
	 */
	public final Vector findPrintersByKey(int key) {
		Vector allRouting = new Vector();
			// printers is null if discovery failed before the first assignment, which makes this
			// throw NullPointerException.
			Iterator iterator = printers.iterator();
			while (iterator.hasNext()) {
				PrinterEntry entry = (PrinterEntry) iterator.next();
				Iterator iterator2 = entry.keyMap.keySet().iterator();
				while (iterator2.hasNext()) {
					Integer myKey = (Integer) iterator2.next();
					// A printer is added at most once per key, even if its key map held the key
					// more than once.
					if (myKey.intValue() == key) {
						allRouting.add(entry);
						break;
					}
				}
			}
		return allRouting;
	}

	/**
	 * Return all printers matching a location filter
	 * @param flt Printer location filter
	 * @return  Printers matching the filter that have a printer attached
	 */
	private Vector getActivePrintersFor(LocationFilter flt) {
		Vector actives = new Vector();
			// Entries without a bound printer are left out, so callers only receive usable
			// printers.
			for (PrinterEntry entry : printers) {
				// Match filter
				if (printerSelector.matches(flt, entry)) {
					// Has a printer
					if (entry.printer != null) {
						actives.add(entry);
					}
				}
			}
		return actives;
	}

	/**
	 * Send an order to the desired printers.
	 * @param lines Contents of this order
	 * @param headerTop Header shown on the printout
	 * @param waiterGroup Optional second header
	 * @param flt Printer location filter
	 * @param printer Destination printer, or null to use the filter
	 * @param highlight Text appended to the headers when set
	 */
	public final void printNote(Vector<NoteLine> lines, String suffix,
			String headerTop, String waiterGroup, String table,
			String orderNumber, boolean reprint, String salePoint,
			Vector extraLines, String clientName, int guests,
			String deliveryMode, String tip,
					String justification,
					String vanzator,
			LocationFilter flt, AbstractPrinter printer, String highlight, String pagerNumber, String codLoialitate,
			String noteExtraText, Date pushMonitor) {
		// If orders are priority - mark them on the printout
		if (Validators.correctString(highlight)) {
			// The highlight is added to both headers before routing, so every target printer shows
			// the same text.
			headerTop += " " + highlight;
			if (waiterGroup!=null)
				waiterGroup += " " + highlight;
		}
		// No direct destination printer indicated
		if (printer == null) {
			// Filter printers by key and location
			Vector printersVector = getActivePrintersFor(flt);
			// Do for each printer
			for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
				AbstractPrinter obj = entry.printer;
				if (obj != null) {
					Logger.logDebugVerbose(this, "Printing on : " + obj.getClass().getName());
					obj.printNota(lines, suffix, headerTop, waiterGroup, table, orderNumber, reprint, salePoint,
							extraLines, clientName, guests, deliveryMode, tip, justification, vanzator,
							pagerNumber, codLoialitate, noteExtraText, pushMonitor);
				}
				else {
					Logger.logWarning(this, "Invalid printing configuration, run printing config tool");
				}
			}
		}
		else {
			printer.printNota(lines, suffix, headerTop, waiterGroup, table, orderNumber, reprint, salePoint,
					extraLines, clientName, guests, deliveryMode, tip, justification, vanzator,
					pagerNumber, codLoialitate, noteExtraText, pushMonitor);
		}
	}





	/**
	 * Obtain a printer selected by an operator.
	 * @return Printer selected by the operator from a list
	 */
	public final AbstractPrinter getSelectedPrinter() {
				// Prepare printer objects to be displayed
				Vector printerObjects = new Vector();
				Iterator iterator = printers.iterator();
				while (iterator.hasNext()) {
					PrinterEntry printerEntry = (PrinterEntry) iterator.next();
					printerObjects.add(printerEntry.printer);
				}
				// Show dialog with all printers, and wait for operator to choose one
				PrinterChooser dlg = new PrinterChooser(printerObjects);
				return dlg.selected;
	}


	/**
	 * Print the receipt.

	 @param lines Contents of this receipt
	  @param cashOperation Cash operation username
	  @param merchantName Merchant name
	  @param CUI Merchant fiscal code
	  @param depIntreg Department for merchant registrations
	  @param items Amount of items on this receipt
	  @param nrUnic Receipt number
	  @param printer Destination printer, or null to use the selector
	 @return Result of the last printout
	 */
	public final String printReceipt(Vector<PrintLine> lines,
				String cashOperation, String merchantName,
				String depIntreg, String CUI, boolean reprint, int items, Object restaurantId,
				Object orderNumber,
				String nrUnic, AbstractPrinter printer,String deliveryMode,boolean rezervari,
				 String citeste,String past, String language,String printerName) {
		String dreptulLaVanzare = "";
		// No direct destination printer indicated
		if (printer == null) {
			for (PrinterEntry entry : this.printers) {
				if (printerSelector.matches(restaurantId, orderNumber, entry)) {
					// Has a printer
					AbstractPrinter obj = entry.printer;
					if (obj != null) {
						// When several printers match, only the last printer's result is returned.
						dreptulLaVanzare = obj.
								printBon(lines, cashOperation, reprint, CUI, depIntreg, merchantName,
										 items,
										 nrUnic,deliveryMode,rezervari, citeste,past,language,printerName);
					}
					else {
						Logger.
								logError(this, "Printer for element " + entry + " is NULL !!! ");
					}
				}
			}
		}
		else {
			dreptulLaVanzare = printer.
					printBon(lines, cashOperation, reprint, CUI, depIntreg, merchantName, items,
							 nrUnic,deliveryMode,rezervari,  citeste,past,language,printerName);
		}
		return dreptulLaVanzare;
	}

	public final String writeReceiptFile(Vector lines) {
		StringBuffer sb=new StringBuffer();
		for (int i=0;i<lines.size();i++)
			sb.append((String)lines.elementAt(i)).append('\n');
		try {
			String format=readConfigTemplate(sb.toString(),"wrapper_2columns.txt");
			String tmpFileName = FileUtils.getTempDir()+ File.separator +"bon.txt";
			try (FileWriter file = new FileWriter(tmpFileName)) {
	         file.write(format);
			}
			return tmpFileName;
		}
		catch (IOException ex) {
		    Logger.logException(this, ex);
		}
		return null;
	}

	public static String readConfigTemplate(String bon ,String fileName) {
		String content=FileUtils.readFileToString("conf"+File.separator+fileName);
		// The escaped text is put in literally, so a '$' or '\' in it stays text.
		content=content.replace("%%content%%",XmlEscaper.escape(bon));
		return content;
	}


	/**
	 * Print the delivery note.

	 @param lines vector with delivery lines
	  @param restaurantName restaurant name
	  @param nrUnic Transaction number
	  @param note a note added to the delivery note
	  @param total total invoiced
	 */
	public final void printDeliveryNote(Vector<PrintLine> lines,
										String restaurantName, String nrUnic,
										String note, double total) {
		// Get all printers that have this shortcut
		Vector printersVector = findPrintersByKey(getPrinterId("printer_items_livrare"));
		// For each printer
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
			AbstractPrinter obj = entry.printer;
			// Has a printer
			if (obj != null) {
				obj.printBonLivrare(lines, restaurantName, nrUnic, note, total);
			}
		}
	}

	/**
	 * Print the report displayed in the window.

	 @param parentWindow Parent of the error dialogs
	  @param table Report table
	  @param selectedRows Report rows
	 */
	public final void printReport(Component parentWindow, ReportInterface table, Vector selectedRows)
	{
		printReportOutputs(parentWindow,table,null,selectedRows);
	}

	public final Hashtable<String,String> printReportOutputs(Component parentWindow,ReportInterface table,ReportInterface table2, Vector selectedRows)
	{
		Vector printersVector;
		printersVector = findPrintersByKey(getPrinterId("printer_items_reports"));
		Hashtable<String,String> outputFiles=new Hashtable<String, String>();
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector)
		{
			AbstractPrinter obj = entry.printer;
			if (obj==null)
				Dialogs.showErrorDialog(parentWindow, "Va rugam reconfigurati imprimanta " + entry.name, "Nu pot tipari");
			else
				if (obj.isPdfPrinter())
				{
					String fileName=buildReportFile(selectedRows,  table);
					obj.printPdf(fileName, 1);
					outputFiles.put("pdf", fileName);
				}
				else if (table2!=null) {
						String fileName=buildReportText(selectedRows,  table2);
						Vector report=new Vector();
						report.add(fileName);
						obj.printText(report,true);
						outputFiles.put("txt", fileName);
					}
		}
		return outputFiles;
	}

	public static String buildReportText(Vector selectedRows, ReportInterface table)
	{
		StringBuffer sb=new StringBuffer();
		sb.append(table.getTitle()).append('\n');
		String criterii = "";
		Hashtable t=table.getCriteria();
		for (String name:(Set< String>)t.keySet())
		{
			Object text=t.get(name);
			criterii += name + ": " + text+"\n";
		}
		sb.append(criterii).append('\n');
		for (int i = 0; i < selectedRows.size(); i++)
		{
			Object row=selectedRows.elementAt(i);
			for (int c = 0; c < table.getColumnCount(); c++)
			{
				sb.append(table.getCellValue(row, c)).append(" ");
			}
			sb.append('\n');
		}
		sb.append('\n');
		for (int c = 0; c < table.getColumnCount(); c++)
		{
			sb.append(table.getTotal(c)).append('\n');
		}
		sb.append('\n');
		return sb.toString();
	}


	/**
	 * Build an XSL-FO file for the report displayed in the window.
	 * @param table Report table
	 */
	public final String buildReportFile(Vector selectedRows, ReportInterface table)
	{
		try {
			String content = FileUtils.readFileToString("conf/A4Report.txt");
			String w="21cm";
			String h="29.7cm";
			int maxWidth=190;
			if (table.isLandscape()) {
				w="29.7cm";
				h="21cm";
				maxWidth=277;
			}
			content = content.replaceAll("%%height%%",h);
			content = content.replaceAll("%%width%%", w);
			content = content.replace("%%title%%", XmlEscaper.escape(table.getTitle()));
			String criterii = "";
			Hashtable t=table.getCriteria();
			Vector keys=new Vector(t.keySet());
			Collections.sort(keys);
			for (int i=0;i<keys.size();i++)
			{
				String name=(String)keys.elementAt(i);
				Object text=t.get(name);
				criterii += name + ": " + text+"\n";
			}
			content = content.replace("%%criteria%%", XmlEscaper.escape(criterii));

			int sw=0;
			for (int c = 0; c < table.getColumnCount(); c++) {
				sw += table.getColumnWidth(c);
			}
			// dw is the millimetres per width unit: 190 mm over widths summing to 250 gives 0.76.
			double dw=(double)maxWidth / sw;
			String cols = "";
			for (int c = 0; c < table.getColumnCount(); c++)
			{
				// Each column gets its share in whole millimetres; e.g. dw 0.5 and width 30 give 15mm.
				int width=(int)(dw * table.getColumnWidth(c));
				// Columns with width 0 or less produce no fo:table-column, and header and row
				// cells skip the same columns, so the cell count per row matches the declared
				// columns.
				if (table.getColumnWidth(c)>0)
					cols += "<fo:table-column column-width=\"" + width + "mm\" />\n";
			}
			content = content.replaceAll("%%columns%%", cols);
			StringBuffer sb = new StringBuffer();
			for (int c = 0; c < table.getColumnCount(); c++) {
				if (table.getColumnWidth(c)>0){
					appendHeaderCell(table.getHeader(c),sb, true);
					sb.append('\n');
				}
			}
			content = content.replace("%%header%%", sb.toString());
			StringBuffer sb1 = new StringBuffer();
			for (int i = 0; i < selectedRows.size(); i++) {
				appendReportRow(selectedRows.elementAt(i),table,sb1);
				sb1.append('\n');
			}
			content = content.replace("%%content%%", sb1.toString());
			StringBuffer sb2 = new StringBuffer();
			for (int c = 0; c < table.getColumnCount(); c++) {
				// Totals skip the zero-width columns, like the header and rows.
				if (table.getColumnWidth(c)>0){
					appendHeaderCell(table.getTotal(c),sb2,true);
					sb2.append('\n');
				}
			}
			content = content.replace("%%totals%%", sb2.toString());

			String tmpFileName = FileUtils.getTempDir()+ File.separator +"A4report.fo";
			try (FileWriter file = new FileWriter(tmpFileName)) {
	         file.write(content);
			}
			return tmpFileName;
		}catch (IOException ex) {
		    Logger.logException(this, ex);
		}
		return null;
	}

	private static void appendHeaderCell(String text, StringBuffer sb,boolean strong)
	{
	text = XmlEscaper.escape(text);
	sb.append(
		"<fo:table-cell border-width=\"0.02mm\" border-style=\"solid\" number-columns-spanned=\"").append(1).
		append("\" display-align=\"center\"><fo:block white-space-collapse=\"false\" text-align=\"start\"");
		if (strong)
			sb.append(" font-weight=\"bold\"");
		sb.append(">").append(text).append("</fo:block></fo:table-cell>");
	}

	private static void appendReportRow(Object row, ReportInterface table, StringBuffer sb) {
	sb.append("<fo:table-row>");
	for (int c = 0; c < table.getColumnCount(); c++)
	{
		if (table.getColumnWidth(c) > 0) {
			appendHeaderCell(table.getCellValue(row, c),sb,false);
			sb.append('\n');
			}
	}
	sb.append("</fo:table-row>");
	}

	/**
	 * Print the Z report

	 @param nume Report name
	  @param report Report content
	 */
	public final void printZReport(String nume, String report) {
		printTextBlock(nume, report, "printer_items_zReports");
	}

	/**
	 * Print the text report

	 @param nume Report name
	  @param report Report content
	 */
	public final void printTextReport(String nume, String report) {
		printTextBlock(nume + " : " + AppInfo.getAppName(), report, "printer_items_reports");
	}

	private void printTextBlock(String nume, String report, String flt) {
		int charsPerLine=AppConfig.getInstance().getInt("charsPerLine");
		String newLine="\n"+AppConfigFields.getInstance().linePrefix;
		if (Validators.correctString(AppConfigFields.getInstance().linePrefix)) {
			// Line breaks are rewritten only when a prefix is set, so every printed line starts
			// with the prefix.
			nume = nume.replaceAll("(\r\n|\n)", newLine);
			report = report.replaceAll("(\r\n|\n)", newLine);
		}
		// The header opens with the prefix and a dash rule of charsPerLine characters, then the
		// centred or padded title and a blank line.
		String header=AppConfigFields.getInstance().linePrefix+StringUtils.padText(charsPerLine,"",'-',false)+newLine;
		header+=AppInfo.padText(nume, "", charsPerLine, ' ')+newLine+newLine;
		report=header+report;
		report+=newLine+StringUtils.padText(charsPerLine,"",'-',false)+"\n";
		Vector printersVector= findPrintersByKey(getPrinterId(flt));
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
			AbstractPrinter obj = entry.printer;
			if (obj != null) {
				Vector text=new Vector();
				// The loop runs exactly once, so one copy is sent.
				for(int i=0;i<=0;i++)
					text.add(report);
				obj.printText(text,true);
			}
		}
	}

	/**
	 * Print PDF reports on all report printers that accept PDF

	 @param path Report file
	 */
	public final boolean printPdfReports(String path, int nr) {
		Vector printersVector = findPrintersByKey(getPrinterId("printer_items_reports"));
		boolean result = false;
		// Do for each printer
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
			AbstractPrinter obj = entry.printer;
			// Entries without a bound printer are skipped, as in the other loops.
			if (obj != null && obj.isPdfPrinter()) {
				obj.printPdf(path, nr);
				result = true;
			}
		}
		return result;
	}

	private int findPrinterIdByName(String alias) throws SQLException {
			PrintersImpl pWebImpl = getPrintersDao();
			pWebImpl.findIdByNameStatement.setString(1,alias);
			ResultSet result = pWebImpl.findIdByNameStatement.executeQuery();
			// -1 means no printer alias by that name; findPrintersByKey(-1) then matches only
			// entries mapped to key -1.
			int i = -1;
			if (result.next()) {
				i = result.getInt("id");
			}
			result.close();
			return i;
	}

	public final int getPrinterId(String alias) {
		try {
			return findPrinterIdByName(alias);
		}
		catch (SQLException ex) {
			Logger.logException(this, ex);
			return -1;
		}
		finally {
			try {
				sessionManager.commit();
			}
			catch (SQLException ex1) {
				Logger.logException(this, ex1);
			}
			sessionManager.release();
		}
	}

	public final void printInvoice(FlexibleInvoice invoice) {
		Vector printersVector = findPrintersByKey(getPrinterId("printer_items_facturi"));
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
			// A matching entry with no bound printer is skipped.
			if (entry.printer != null)
				entry.printer.printFacturaFlexible(invoice, 1);
		}
	}

	public final void printPaymentReceipt(PaymentReceipt invoice) {
		Vector printersVector = findPrintersByKey(getPrinterId("printer_items_facturi"));
		for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
			if (entry.printer != null)
				entry.printer.printChitantaFlexible(invoice, 1);
		}
	}

	public final void renderFoFile(String nrUnic) {
		try {
			File foFile = new File(nrUnic);
			FoRenderer renderer = new FoRenderer();
			renderer.render(foFile);
		} catch (IOException e) {
			Logger.logException(this, e);
		} catch (FOPException e) {
			Logger.logException(this,e);
		} catch (TransformerException e) {
			Logger.logException(this,e);
		}
	}

	public static String formatAttributes(Vector attributes) {
		String message = "";
		for (int i = 0; i < attributes.size(); i++) {
			ReportCell cell = (ReportCell) attributes.elementAt(i);
			String value = AppInfo.formatNumber(cell.value);
			String label = cell.label + "=" + value;
			message += label;
			String note = cell.note;
			if (Validators.correctString(note)) {
				message += " " + note;
			}
			if (i < attributes.size() - 1) {
				message += "\n";
			}
		}
		return message;
	}



	/**
	 * Detects installed printers and sends them to the next layer
	 */
	public final Vector<String> discoverPrinters() {
		// Detect printers registered in the OS
		PrintService[] printServices = PrintServiceLookup.lookupPrintServices(null, null);
		// Construct HashMap of printers
		HashMap printerNames = new HashMap();
		// For each printer
		for (PrintService service:printServices) {
			if (service != null) {
				String printerName = service.getName();
				// Get printer with this name
				PrintService oldService = (PrintService) printerNames.get(printerName);
				PrintService newService = service;
				// On duplicates, keep the one that reports its formats
				if (oldService != null) {
					// Among services with the same name, one that reports doc flavors wins over
					// one that reports none.
					if (service.getSupportedDocFlavors()==null && oldService.getSupportedDocFlavors()!=null) {
						newService=oldService;
					}
				}
				printerNames.put(printerName, newService);
			}
			else {
				Logger.logWarning(this, "Printer service is NULL !!");
			}
		}
		// Detect directly connected printers (from configuration)
		Map directPrinters = Collections.synchronizedMap(new LinkedHashMap());
		// Obtain list of directly connected printers
		String directlyConnected = AppConfigFields.getInstance().printerMapping;
		Vector dcPrinters = StringUtils.split(directlyConnected,',');
		for (int i = 0; i < dcPrinters.size(); i++) {
			String portAssociation = (String) dcPrinters.elementAt(i);
			Vector items = StringUtils.split(portAssociation,'=');
			// Each mapping item must hold "name=port"; an item without '=' is skipped.
			if (items.size() > 1)
				directPrinters.put(items.get(0), items.get(1));
		}
		// Sync these
		return syncPrinters(printerNames, directPrinters);
	}

	public static String rangeKey(int i, int j)
	{
		return i + "-" + j;
	}

	public static String noteKey(int i)
	{
		return DialogTypes.note + "-" + i;
	}

	public static int parseRangePart(String key, int index)
	{
		// A key from rangeKey with a negative number splits into extra parts, so the index no
		// longer points at the intended value.
		return Integer.parseInt((String)StringUtils.split(key, '-').get(index));
	}


	public final String fillTemplate(String templateName, Hashtable values, String outputDocument) {
		try {
			DocumentTemplateFactory templateFactory = new DocumentTemplateFactory();
			DocumentTemplate template = templateFactory.getTemplate(new File(templateName));
			try (FileOutputStream out=new FileOutputStream(outputDocument)) {
				template.createDocument(values, out);
			}
			return outputDocument;
		} catch (IOException e) {
			Logger.logException(this, e);
		} catch (DocumentTemplateException e) {
			Logger.logException(this, e);
		}
		return null;
	}

	public final boolean printOpenOffice(String outputFile, String type)
	{
		boolean result=true;
		String confManual;
		confManual = AppConfig.getInstance().getString("print.openoffice.manual."+AppInfo.osKey());
		if (confManual != null)
			confManual = confManual.replaceAll("\"","").replace("%file%", "").trim();
		if (Validators.correctString(confManual)){
			String[] command=new String[2];
			command[0]=confManual;
			command[1]=outputFile;
			String cmd="\""+command[0]+"\" \""+command[1]+"\"";
			Logger.logInfo(this,"Print command manual: "+cmd);
			System.out.println("Print command manual: "+cmd);
			result=AppInfo.runCommand(command, FileUtils.getCurrentDirAsFile(), cmd);
		}
		else
		{
			String confAutomat;
			confAutomat = AppConfig.getInstance().getString("print.openoffice.automatic."+AppInfo.osKey());
			if (confAutomat!=null)
				confAutomat = confAutomat.replaceAll("\"","").replace("%file%", "").replace("%printer%", "").replace("-pt","").trim();
			if (Validators.correctString(confAutomat)){
				Vector printersVector = findPrintersByKey(getPrinterId(type));
				Iterator iterator = printersVector.iterator();
				while (iterator.hasNext()) {
					try {
					Logger.logInfo(this,"Path: "+outputFile);
					String printer = ((PrinterEntry)iterator.next()).name;
					String[] command=new String[4];
					command[0]=confAutomat;
					command[1]="-pt";
					command[2]=printer;
					command[3]=outputFile;
					String cmd="\""+command[0]+"\" \""+command[1]+"\" \""+command[2]+"\" \""+command[3]+"\"";
					Logger.logInfo(this, "Print command automatic: " + cmd);
					System.out.println("Print command automatic: " + cmd);
					boolean r=AppInfo.runCommand(command, FileUtils.getCurrentDirAsFile(), cmd);
					// Success needs every printer command to succeed; an exception stops the loop
					// but leaves result as it was.
					result=result && r;
					}
					catch(Exception e)
					{
						Logger.logException(this, e);
						break;
					}
				}
			}
		}
		return result;
	}

	@lombok.SneakyThrows(SQLException.class)
	public final String createInvoice(String title, String cumparator, String j, String cui, String sediu, String judet, String iban, String banca,
			String numar, String data, Vector<InvoiceRow> lines, String totalFaraTva,String totalTva,String totalGeneral, String scadenta, String modPlata,
			String contract,
			String h1,
			String numeEmitent,
			String cnpEmitent,
			String serie,
			String h2,
			String h3,
			String h4,
			String h5,String ora, boolean receiptActive, String templateFile,String totalChitanta, ReceiptArchive archive
			,int  cod,final SupplierDetails supplier,
			String totalFaraTvaV2,String totalTvaV2,
			String totalGeneralV2,String chitantaSerie,String chitantaNumar,Hashtable ref,String linkPlata, EFacturaServiceConfiguration serviceConfiguration)
	{
		String templateName=FileUtils.getCurrentDir() + File.separator + "conf" + File.separator + templateFile;
		String fileNamePart=cumparator.replaceAll(" ", "_");
		String tempDir=FileUtils.getTempDir();
		new File(tempDir).mkdirs();
		String tempdata=chitantaSerie+" "+chitantaNumar;
		String outputFile=tempDir+ File.separator + "factura_"+serie+"_"+numar+"_"+fileNamePart+".odt";

		Hashtable values=new Hashtable();
		if(Validators.correctString(linkPlata)){
			File file = QrCodeGenerator.
							forText(linkPlata).
							format(QrFormat.JPG).errorCorrection(ErrorCorrectionLevel.L).
							charset("UTF-8").build().toFile();
			System.out.println("Result file : " + file);
			values.put("picture",file.getAbsolutePath());
			linkPlata=linkPlata.replace("https://","").replace("http://","");
			values.put("link_plata",linkPlata);
		}
		if(supplier==null){
			values.put("furnizor_societate", AppConfig.getInstance().getValue("societate", ""));
			values.put("furnizor_sediu", AppConfig.getInstance().getValue("sediu", ""));
			values.put("furnizor_j", AppConfig.getInstance().getValue("j", ""));
			values.put("furnizor_cui", AppConfig.getInstance().getValue("cui", ""));
			values.put("furnizor_banca", AppConfig.getInstance().getValue("banca", ""));
			values.put("furnizor_iban", AppConfig.getInstance().getValue("iban", ""));
			values.put("furnizor_cs", AppConfig.getInstance().getValue("capital", ""));
		}else{
			values.put("furnizor_societate", supplier.name);
			values.put("furnizor_sediu", supplier.address);
			values.put("furnizor_j", supplier.registration);
			values.put("furnizor_cui", supplier.taxId);
			values.put("furnizor_banca", supplier.bank);
			values.put("furnizor_iban", supplier.iban);
			values.put("furnizor_cs", supplier.capital);
		}
		values.put("title", title);
		values.put("serie", serie);
		values.put("cumparator", cumparator);
		values.put("j", j);
		values.put("cui", cui);
		values.put("sediu", sediu);
		values.put("judet", judet);
		values.put("iban", iban);
		values.put("banca", banca);
		values.put("numar", numar);
		values.put("numar_chitanta", tempdata);
		values.put("data", data);
		values.put("totalFaraTva", totalFaraTva);
		values.put("totalTva", totalTva);
		values.put("totalGeneral", totalGeneral);
		values.put("totalFaraTva_v2", totalFaraTvaV2);
		values.put("totalTva_v2", totalTvaV2);
		values.put("totalGeneral_v2", totalGeneralV2);
		values.put("scadenta", scadenta);
		values.put("modPlata", modPlata);
		values.put("contract", contract);
		values.put("h1", h1);
		values.put("numeEmitent", numeEmitent);
		values.put("cnpEmitent", cnpEmitent);
		values.put("h2", h2);
		values.put("h3", h3);
		values.put("h4", h4);
		values.put("h5", h5);
		values.put("ora", ora);

		// A cancelled receipt is marked in its label and its amount shown as "0".
		values.put("chitanta_anulata",(receiptActive?"":" ANULATA !!"));
		values.put("totalChitanta", receiptActive?totalChitanta:"0");
		ArrayList rows=new ArrayList();
		for (int i=0;i<lines.size();i++)
		{
			InvoiceRow row=(InvoiceRow)lines.elementAt(i);
			ArrayList el=new ArrayList();
			el.add((i+1)+"");
			el.add(row.name);
			el.add(row.unit);
			el.add(AppInfo.formatDate(row.date));
			// Quantities, prices with VAT and totals with VAT use one more decimal than the
			// configured places.
			el.add(AppInfo.formatDecimal(row.quantity,AppConfigFields.getInstance().decimalPlaces + 1));
			el.add(AppInfo.formatDecimal(row.unitPrice,AppConfigFields.getInstance().decimalPlaces));
			el.add(AppInfo.formatDecimal(row.discount,AppConfigFields.getInstance().decimalPlaces));
			el.add(AppInfo.formatDecimal(row.unitPriceWithVat,AppConfigFields.getInstance().decimalPlaces + 1));
			el.add(AppInfo.formatDecimal(row.vatAmount,AppConfigFields.getInstance().decimalPlaces));
			el.add(AppInfo.formatDecimal(row.total,AppConfigFields.getInstance().decimalPlaces));
			el.add(row.getTotal());
			el.add(AppInfo.formatNumber(row.vatRate));
			el.add(AppInfo.formatDecimal(row.totalWithVat,AppConfigFields.getInstance().decimalPlaces + 1));
			el.add(AppInfo.formatDecimal(row.totalVat,AppConfigFields.getInstance().decimalPlaces));
			rows.add(el);
		}
		values.put("rows", rows);
		Object valuta = ref.get("Valuta");
		if (valuta!=null){
			String val=(String)valuta;
			values.put("valuta_text", "Preturile sunt listate in "+val);
		}
		else
		{
			values.put("valuta_text", "");
		}
		String result=PrintManager.getInstance().fillTemplate(templateName, values, outputFile);
		// The returned file is null when template filling failed; nothing is printed then.
		boolean printed = result != null && PrintManager.getInstance().printOpenOffice(result, "printer_items_facturi");
		if (printed && serviceConfiguration!=null) {
			if (ref.get("EFactura")!=null) {
				if (Dialogs.confirm(MainWindow.mainFrame, "Generam factura XML", DialogTypes.confirmare)) {
					String uuid="empty";
					// The reference stays "empty" unless publishing is confirmed, and only then
					// gets a random UUID.
					if (Dialogs.confirm(MainWindow.mainFrame, "Publicam factura la ANAF", DialogTypes.confirmare))
						uuid=UUID.randomUUID().toString();
					Map supplierAddress = (Map) ref.get("EFactura Supplier Structured Address");
					Map customerAddress = (Map) ref.get("EFactura Customer Structured Address");
					EFacturaAddresses.init();
					SupplierDetails supplierDetails = supplier;
					Map supplierAddr = Collections.synchronizedMap(new LinkedHashMap());
					if (supplierDetails != null)
						EFacturaAddresses.addAddress(supplierAddr,supplierDetails.address);
					else
						EFacturaAddresses.addAddress(supplierAddr,AppConfigFields.getInstance().defaultSupplierAddress);
					Date date = (Date) ref.get("Data");
					Date scadentaDate = (Date) ref.get("Scadenta");
					String ia = serie + "_" + numar;
					Boolean b = (Boolean)ref.get("EFACTURA_Aplica_SDD_la_tva_0");
					// A missing flag counts as false.
					boolean applySDD=b!=null && b;
					EFacturaInvoiceFactory.init();
					Invoice invoice = EFacturaInvoiceFactory.
						   build(lines,
							   supplierAddress,
							   customerAddress, ia,
							   date,
							   scadentaDate,
							   contract,
							   modPlata, supplierAddr, applySDD);
					try {
						StringBuffer errors=new StringBuffer();
						boolean valid = EFacturaClient.send(invoice,
							   AlephFormatter.str(serviceConfiguration.getUploadUrl()).arg("reference",uuid).fmt(), serviceConfiguration.getDateFormat(), serviceConfiguration.getRequestProperties(),errors);
						String dir = FileUtils.getTempDir() + File.separator + "efactura"+ File.separator+Formatters.DATE_FORMAT.format(new Date());
						File f2 = new File(dir);
						f2.mkdirs();
						String efacturaFile = ia + "_" + (valid ? "ok" : "err") + ".xml";
						efacturaFile = f2.getAbsolutePath() + File.separator + efacturaFile;
						FileUtils.writeTextToFile(efacturaFile,errors.toString());

						if (valid) {
							Dialogs.showMessage(MainWindow.mainFrame, "Factura " + ia + " validata si salvata la " +
								efacturaFile, DialogTypes.operatieExecutata);
							// The reference is saved only for a valid send.
							serviceConfiguration.setEfacturaReference(uuid);
						}
						else {
							if (Desktop.isDesktopSupported())
							{
								Desktop.getDesktop().open(new File(efacturaFile));
							} else
								Dialogs.showMessage(MainWindow.mainFrame,"Erori generare factura "+ia+" . Vezi "+efacturaFile, DialogTypes.operatieEsuata);
						}
					}
					catch (IOException e) {
						Logger.logException(this, e);
					}
				}
			}
		}
		if (printed)
		{
			double nr=0;
			try {
				// On a parse failure the total stays 0 and the event still fires with that value.
				nr=Formatters.NUMBER_6DECIMALS_NO_TRUNC_THOUSANDS.parse(totalGeneral).doubleValue();
			}
			catch (ParseException e) {
				Logger.logException(this, e);
			}
			Double total=TvaFormatter.roundAmount(nr,AppConfigFields.getInstance().decimalPlaces);

			Hashtable nodeValues=new Hashtable(values);
			nodeValues.put("node_title", "Factura " + serie + " Nr " + numar + " " + cumparator + " " + total);
			String s="";
			s+="Numar factura : " + serie + " " + numar + "<br/>";
			s+="Client : " + cumparator + "<br/>";
			s+="Total : " + total + "<br/>";
			nodeValues.put("node_description",s);
			Vector vec=new Vector();
			// The PDF path is derived by name; nothing here creates that file.
			String pdfFile=outputFile.replace(".odt", ".pdf");
			vec.add(outputFile);
			vec.add(pdfFile);
			nodeValues.put("node_files",vec);
			nodeValues.put("id_client_key",cod);
			DataEventHub.getInstance().notifyObjectListeners(99,nodeValues);
		}
		if (printed) {
			return outputFile;
		}
		return null;
	}

	@lombok.SneakyThrows(SQLException.class)
	public static boolean createReceiptDocument(String number, String date, String name, String cui,
												String sediu, String judet, String description, String amount, String template,
												ReceiptArchive archive, int clientKey, String documentLabel) {
		String templateName=FileUtils.getCurrentDir() + File.separator + "conf" + File.separator + template;
		String outputFile=FileUtils.getTempDir()+ File.separator + "chitanta_"+number+"_"+name+".odt";

		Hashtable values=new Hashtable();
		values.put("explicatii", description);
		values.put("totalChitanta", amount);
		values.put("numar", number);
		values.put("data", date);
		values.put("cumparator", name);
		values.put("cui", cui);
		values.put("sediu", sediu);
		values.put("judet", judet);
		values.put("furnizor_societate", AppConfig.getInstance().getValue("societate", ""));
		values.put("furnizor_sediu", AppConfig.getInstance().getValue("sediu", ""));
		values.put("furnizor_j", AppConfig.getInstance().getValue("j", ""));
		values.put("furnizor_cui", AppConfig.getInstance().getValue("cui", ""));
		values.put("furnizor_banca", AppConfig.getInstance().getValue("banca", ""));
		values.put("furnizor_iban", AppConfig.getInstance().getValue("iban", ""));
		values.put("furnizor_cs", AppConfig.getInstance().getValue("capital", ""));
		String result=getInstance().fillTemplate(templateName, values, outputFile);
		boolean printed = PrintManager.getInstance().printOpenOffice(result, "printer_items_facturi");
		// The document is archived and announced even when printing failed.
		archive.add(outputFile,documentLabel+" "+number+" / "+date,clientKey);
		DocumentHistory.clear();
		Map entry = DocumentHistory.createEntry(number, description, date, amount, name, result);
		entry.put("id_client_key",clientKey);
		DataEventHub.getInstance().
					notifyObjectListeners(86,entry);
		return printed;
	}

	/**
	 * Call this method to print (on POS printer) labels with barcode codes.
	 * @param tokens Labels to print
	 * @param copies Number of copies
	 * @throws SQLException if the label printers can not be looked up
	 */
	public final void printBarcodeLabels(Map<BarcodeItem, String> tokens, int copies) throws SQLException {
			Vector printersVector;
			try {
				printersVector = findPrintersByKey(findPrinterIdByName("printer_items_etichete"));
			}
			finally {
				sessionManager.release();
			}
			for (PrinterEntry entry : (Vector<PrinterEntry>) printersVector) {
				AbstractPrinter entryPrinter = entry.printer;
				if (entryPrinter!=null)
					entryPrinter.printBarcodeLabel(tokens,copies);
			}
	}


	/**
	 * Open a report file: an XSL-FO file is rendered to PDF first.
	 * @param fileName File to open
	 * @return The file shown (the PDF for an FO file), or null when it could not be made
	 */
	public final File openFile(String fileName) {
		if (fileName == null)
			return null;
		File file = new File(fileName);
		try {
			if (fileName.endsWith(".fo"))
				file = new FoRenderer().render(file);
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN))
				Desktop.getDesktop().open(file);
			else
				Logger.logInfo(this, "Report written to " + file.getAbsolutePath());
			return file;
		} catch (IOException | FOPException | TransformerException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	/**
	 * Show the report rows in a window, as they would be printed.
	 * @param parent Owner of the window
	 * @param table Report table
	 * @param rows Report rows
	 */
	public final void showPreview(Component parent, ReportInterface table, Vector rows) {
		Vector<String> columns = new Vector<String>();
		for (int c = 0; c < table.getColumnCount(); c++)
			columns.add(table.getHeader(c));
		Vector<Vector<String>> data = new Vector<Vector<String>>();
		for (Object row : rows) {
			Vector<String> line = new Vector<String>();
			for (int c = 0; c < table.getColumnCount(); c++)
				line.add(table.getCellValue(row, c));
			data.add(line);
		}
		Vector<String> totals = new Vector<String>();
		for (int c = 0; c < table.getColumnCount(); c++)
			totals.add(table.getTotal(c));
		data.add(totals);
		javax.swing.JTable grid = new javax.swing.JTable(data, columns);
		grid.setEnabled(false);
		javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
		panel.add(new javax.swing.JLabel("<html><b>" + XmlEscaper.escape(table.getTitle()) + "</b></html>"), java.awt.BorderLayout.NORTH);
		panel.add(new javax.swing.JScrollPane(grid), java.awt.BorderLayout.CENTER);
		javax.swing.JDialog dialog = Dialogs.createDialog(panel, parent, table.getTitle(), 1.0);
		dialog.setVisible(true);
	}

}
