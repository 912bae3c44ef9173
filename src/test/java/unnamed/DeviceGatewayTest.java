package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import ro.prinezo.devices.DataFromDevice;
import ro.prinezo.devices.DeviceCommand;
import ro.prinezo.devices.devicegateway.DeviceGatewayGsonClient;
import ro.prinezo.utils.noarch.FileUtils;
import stubs.DeviceGatewayStandIn;

class DeviceGatewayTest {

	/**
	 * Polls up to 100 times at 50 ms, about 5 seconds, and returns quietly on timeout so that the
	 * assertions after it report the failure.
	 */
	private static void waitFor(java.util.function.BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 100 && !c.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	@Test
	void deliversNewDataToListenersSendsCommandsAndKeepsLastProcessed() throws Exception {
		try (DeviceGatewayStandIn standIn = new DeviceGatewayStandIn("127.0.0.1", 0)) {
			standIn.knownDevices.add("turnichet1.relay");
			DeviceGateway gw = DeviceGateway.getInstance();
			List<String> got = new CopyOnWriteArrayList<>();
			// A listener's key is the device name and source joined by a dot, here cititoare.r1.
			gw.addListener("cititoare.r1", (data, key) -> got.add(key + "=" + data.getData()));
			standIn.deviceRead("cititoare", "r1", "0A0B");
			standIn.deviceRead("cititoare", "r2", "FFFF"); // nobody listens to r2
			standIn.deviceRead("cititoare", "r1", "0C0D");
			gw.gatewayClient = new DeviceGatewayGsonClient("127.0.0.1", standIn.getPort());

			waitFor(() -> got.size() >= 2 && gw.lastProcessed != null && "0C0D".equals(gw.lastProcessed.getData()));
			assertEquals(List.of("cititoare.r1=0A0B", "cititoare.r1=0C0D"), got);
			File savedFile = new File(FileUtils.getTempDir(), "deviceGateway_lastProcessed.json");
			String saved = FileUtils.readFileToString(savedFile.getPath());
			DataFromDevice last = AppInfo.gson.fromJson(saved, DataFromDevice.class);
			// The saved file must hold the same item as lastProcessed, which is the r1 reading.
			assertEquals(gw.lastProcessed.getId(), last.getId());
			assertEquals("r1", last.getSourceDeviceName());

			// polled again and again, the same items are not delivered twice
			Thread.sleep(400);
			// The count stays at 2 after several more polls.
			assertEquals(2, got.size());

			// a command to a known device reaches it; one the gateway refuses is dropped, not retried
			gw.enqueueCommand(new DeviceCommand("turnichet1", "relay", "OPEN 1"));
			gw.enqueueCommand(new DeviceCommand("turnichet9", "relay", "OPEN 1"));
			waitFor(() -> gw.commandQueue.isEmpty());
			// The extra wait leaves time for a retry, which must not happen.
			Thread.sleep(300);
			assertEquals(1, standIn.commands.size());
			assertEquals("OPEN 1", standIn.commands.get(0).get("command").getAsString());
			// The client is detached and the saved file removed, so no later run starts from this
			// state.
			gw.gatewayClient = null;
			savedFile.delete();
		}
	}
}
