package ro.ixsanix.print.printers;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Vector;

import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Command2018;
import unnamed.PrintLine;

/**
 * Datecs fiscal printer (2018 protocol) on a direct port: a receipt is sent as the frames
 * open fiscal receipt (48), one sale per line (49), payment of the total in cash (53), close (56).
 */
public class DatecsFiscalPrinter extends AbstractPrinter {
	static final int OPEN_RECEIPT = 48, SALE = 49, PAYMENT = 53, CLOSE_RECEIPT = 56;
	static final String[] VAT_GROUPS = { "A", "B", "C", "D", "E" };

	@Override
	public String printBon(Vector<PrintLine> lines, String cashOperation, boolean reprint, String cui, String depIntreg,
			String merchantName, int items, String nrUnic, String deliveryMode, boolean rezervari, String citeste,
			String past, String language, String printerName) {
		Vector<Command2018> commands = new Vector<>();
		commands.add(new Command2018(OPEN_RECEIPT, "1", "0000", "1", ""));
		double total = 0;
		for (PrintLine l : lines) {
			String group = VAT_GROUPS[Math.max(0, Math.min(VAT_GROUPS.length - 1, l.vatGroup - 1))];
			String name = toDeviceText(l.name);
			commands.add(new Command2018(SALE, name.length() > 72 ? name.substring(0, 72) : name, group,
					amount(l.price), String.format(Locale.US, "%.3f", l.quantity), "", "", "0"));
			total += l.getTotal();
		}
		commands.add(new Command2018(PAYMENT, "0", amount(total)));
		commands.add(new Command2018(CLOSE_RECEIPT));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int seq = 0x20;
		for (Command2018 c : commands) {
			byte[] frame = c.toFrame(seq);
			out.write(frame, 0, frame.length);
			seq = seq == 0xFF ? 0x20 : seq + 1;
		}
		return String.valueOf(send(out.toByteArray()));
	}

	private static String amount(double v) {
		return String.format(Locale.US, "%.2f", v);
	}
}
