package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.logic.RestLogic;
import stubs.SerialKeypadStandIn;

/** serialcardreader.Module reads STX/ETX framed card codes from its serial port and passes them to RestLogic. */
class SerialCardReaderModuleTest {

	@Test
	void cardCodesReachTheLogic() throws Exception {
		SerialKeypadStandIn device = new SerialKeypadStandIn("ttyCARD8");
		LinkedBlockingQueue<Object> codes = new LinkedBlockingQueue<>();
		RestLogic.getInstance().addObjectListener((type, value) -> codes.add(value), RestLogic.CARD_CODE_READ);
		new ro.ixsanix.restaurant.modules.serialcardreader.Module()
				.start(new String[] { "-serialcardparams=/dev/ttyCARD8=9600=8=1=0" }, new Hashtable());
		device.press("\u00020012345\u0003\u0002noise");
		device.press("\u00029988\u0003");
		assertEquals("0012345", codes.poll(5, TimeUnit.SECONDS));
		assertEquals("9988", codes.poll(5, TimeUnit.SECONDS));
	}
}
