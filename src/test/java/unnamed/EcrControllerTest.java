package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.LogCapture;
import ro.prinezo.drivers.datecs.gen3.noarch.LogerInterfaceMessage;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.Response2018;
import ro.prinezo.drivers.datecs.gen3.noarch.commands.response.informationToHost.ReadingDateResponse;
import stubs.DatecsEcrStandIn;

class EcrControllerTest {
	/**
	 * JUnit makes a new instance for each test method, so these fields start empty, null or 0 in
	 * every test.
	 */
	final List<String> log = new CopyOnWriteArrayList<>();
	ReadingDateResponse date;
	FiscalModuleResponse diagnostic;
	int savedSpeed;

	final EcrListener listener = new EcrListener() {
		public void addLog(String text) { log.add(text); }
		public void addLogAndNotifyUser(LogerInterfaceMessage m, String v) { log.add(m.format(v)); }
		public void translateGetDateRaspuns(ReadingDateResponse d) { date = d; }
		public void translateDiagnostic(FiscalModuleResponse d) { diagnostic = d; }
		public void saveNewSpeedToFile(int speed) { savedSpeed = speed; }
	};

	@Test
	void answerFramesAreReadIntoValues() throws Exception {
		try (DatecsEcrStandIn ecr = new DatecsEcrStandIn("127.0.0.1", 0)) {
			EcrController c = new EcrController(listener, "127.0.0.1", ecr.getPort());
			ecr.clock = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse("12.12.2026 14:30:05");

			assertNotNull(c.readDate());
			assertEquals(ecr.clock, date.date);

			c.readDiagnostic();
			// The fiscal module number and the printer's serial number are separate values in the
			// diagnostic answer.
			assertEquals("DT000123", c.fiscalModuleNumber);
			assertEquals("DT123456", diagnostic.serialNumber);
			assertTrue(EcrController.fiscalModuleReady);

			// stderr is captured to prove that the speed change raised no error.
			String signalled = LogCapture.stderrOf(() -> c.changeSpeed("57600"));
			assertFalse(signalled.contains("Error signalled"), signalled);
			assertEquals(57600, savedSpeed);
			assertEquals("57600", ecr.params.get("ComPortBaudRate"));
			c.readSpeed();
			assertEquals("57600", c.currentSpeed);
		}
	}

	@Test
	void diagnosticWithoutFiscalModuleKeepsNumberUnset() throws Exception {
		try (DatecsEcrStandIn ecr = new DatecsEcrStandIn("127.0.0.1", 0)) {
			ecr.fmNumber = null;
			EcrController c = new EcrController(listener, "127.0.0.1", ecr.getPort());
			c.readDiagnostic();
			assertNull(c.fiscalModuleNumber);
			assertNull(diagnostic);
			assertTrue(log.contains("FISCAL MODULE IS NULL !!"));
			// The raw diagnostic text still reaches lastMessage when the module number is missing.
			assertEquals("FP-700MX 1.00RO SN DT123456", c.lastMessage);
		}
	}

	@Test
	void badFrameAndRefusedSettingTakeTheErrorPaths() throws Exception {
		try (DatecsEcrStandIn ecr = new DatecsEcrStandIn("127.0.0.1", 0)) {
			EcrController c = new EcrController(listener, "127.0.0.1", ecr.getPort());
			ecr.corruptNext = true;
			assertNull(c.readDate());
			assertNull(date);
			assertTrue(log.stream().anyMatch(l -> l.contains("bad frame: checksum")), log.toString());

			// the link is opened again; a setting the printer refuses is reported with its code
			ecr.params.remove("ComPortBaudRate");
			Response2018 r = c.changeSpeed("9600");
			assertEquals(-112001, r.getErrorCode());
			// The listener was never told about a new speed, so savedSpeed keeps its starting 0.
			assertEquals(0, savedSpeed);
			assertTrue(log.contains("Could not modify the speed in ECR !! ErrCode : -112001"));
		}
	}
}
