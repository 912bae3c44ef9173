package ro.ixsanix.print.printers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.print.AbstractPrinter;
import unnamed.AppInfo;
import unnamed.BarcodeItem;

/** ESC/POS receipt printer on a direct port (network socket or device file): init, text, feed and cut. */
public class DirectNewAsciiPrinter extends AbstractPrinter {
	private static final byte ESC = 0x1B, GS = 0x1D;

	@Override
	protected byte[] getInitSequence() {
		// ESC @ resets the printer to its defaults before each job.
		return new byte[] { ESC, '@' };
	}

	@Override
	protected byte[] getCutSequence() {
		// feed 4 lines, then partial cut
		return new byte[] { ESC, 'd', 4, GS, 'V', 1 };
	}

	@Override
	protected Charset getCharset() {
		// PC437 is the printer's code page. Letters outside it become '?' after diacritics are
		// dropped.
		return Charset.forName("IBM437");
	}

	/** Labels with a CODE128 barcode under the name and price. */
	@Override
	public void printBarcodeLabel(Map<BarcodeItem, String> tokens, int copies) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 2 is the length of the init sequence. It must change if getInitSequence changes.
		out.write(getInitSequence(), 0, 2);
		for (Map.Entry<BarcodeItem, String> e : tokens.entrySet()) {
			Vector<String> text = new Vector<>();
			text.add(e.getKey().name);
			text.add(AppInfo.formatDecimal(e.getKey().price, 2));
			for (String l : text) {
				byte[] b = toDeviceText(l).getBytes(getCharset());
				out.write(b, 0, b.length);
				out.write('\n');
			}
			// "{B" selects CODE128 set B. The count byte includes these two characters, so the
			// code must fit in 255 bytes.
			byte[] code = ("{B" + e.getValue()).getBytes(getCharset());
			// HRI below, height 80 dots, GS k 73 (CODE128) n data
			out.write(new byte[] { GS, 'H', 2, GS, 'h', 80, GS, 'k', 73, (byte) code.length }, 0, 10);
			out.write(code, 0, code.length);
			byte[] cut = getCutSequence();
			out.write(cut, 0, cut.length);
		}
		byte[] data = out.toByteArray();
		// Copies below 1 still print once. Send results are not returned; lastResult holds the
		// last one.
		for (int i = 0; i < Math.max(1, copies); i++)
			send(data);
	}
}
