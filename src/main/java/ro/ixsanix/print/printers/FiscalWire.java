package ro.ixsanix.print.printers;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Vector;

import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import unnamed.PrintLine;

/**
 * The fiscal printer (FiscalWire): a Datecs fiscal printer (2018 protocol) on a direct port. A receipt is sent
 * as the frames open fiscal receipt (48), one sale per line (49), payment of the total in cash (53), close (56);
 * other text (notes, reports) as a non-fiscal receipt: open (38), one free text line each (42), close (39).
 */
public class FiscalWire extends AbstractPrinter {
	/**
	 * Frame command numbers of the fiscal protocol, as listed in the class comment.
	 */
	static final int OPEN_RECEIPT = 48, SALE = 49, PAYMENT = 53, CLOSE_RECEIPT = 56;
	static final int OPEN_NON_FISCAL = 38, NON_FISCAL_TEXT = 42, CLOSE_NON_FISCAL = 39;
	/**
	 * VAT groups by number: vatGroup 1 is "A" and 5 is "E".
	 */
	static final String[] VAT_GROUPS = { "A", "B", "C", "D", "E" };

	@Override
	public String printBon(Vector<PrintLine> lines, String cashOperation, boolean reprint, String cui, String depIntreg,
			String merchantName, int items, String nrUnic, String deliveryMode, boolean rezervari, String citeste,
			String past, String language, String printerName) {
		Vector<Command2018> commands = new Vector<>();
		// The receipt-opening frame comes first; every sale frame must follow it.
		commands.add(new Command2018(OPEN_RECEIPT, "1", "0000", "1", ""));
		double total = 0;
		for (PrintLine l : lines) {
			// vatGroup is clamped into the table: 0 or below becomes "A", 6 or above becomes "E".
			String group = VAT_GROUPS[Math.max(0, Math.min(VAT_GROUPS.length - 1, l.vatGroup - 1))];
			String name = toDeviceText(l.name);
			// Names longer than 72 characters are cut. The price has two decimals and the quantity
			// three, e.g. 1.5 gives "1.500".
			commands.add(new Command2018(SALE, name.length() > 72 ? name.substring(0, 72) : name, group,
					amount(l.price), String.format(Locale.US, "%.3f", l.quantity), "", "", "0"));
			// The single cash payment below pays exactly this sum of the line totals.
			total += l.getTotal();
		}
		commands.add(new Command2018(PAYMENT, "0", amount(total)));
		commands.add(new Command2018(CLOSE_RECEIPT));
		return String.valueOf(send(frames(commands)));
	}

	@Override
	protected byte[] encode(Vector<String> lines, boolean cut) {
		Vector<Command2018> commands = new Vector<>();
		commands.add(new Command2018(OPEN_NON_FISCAL));
		for (String l : lines)
			commands.add(new Command2018(NON_FISCAL_TEXT, toDeviceText(l)));
		commands.add(new Command2018(CLOSE_NON_FISCAL));
		return frames(commands);
	}

	private static byte[] frames(Vector<Command2018> commands) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Frame sequence numbers run 0x20..0xFF. After 0xFF the next is 0x20 again, so the 225th
		// frame reuses 0x20.
		int seq = 0x20;
		for (Command2018 c : commands) {
			byte[] frame = c.toFrame(seq);
			out.write(frame, 0, frame.length);
			seq = seq == 0xFF ? 0x20 : seq + 1;
		}
		return out.toByteArray();
	}

	private static String amount(double v) {
		// Locale.US keeps a dot as the decimal separator whatever the default locale, e.g. 12.5
		// gives "12.50".
		return String.format(Locale.US, "%.2f", v);
	}
}
