package ro.ixsanix.acces.devicegateway;

import java.util.List;
import java.util.Vector;

import ro.ixsanix.acces.AccesInterface;
import ro.ixsanix.acces.soyal.rules.InReader;
import ro.ixsanix.acces.soyal.rules.OutReader;
import ro.prinezo.devices.DataFromDevice;
import ro.prinezo.devices.DeviceCommand;
import ro.prinezo.devices.devicegateway.DeviceGatewayGsonClient;
import ro.prinezo.utils.noarch.Logger;
import unnamed.AppConfig;
import unnamed.DeviceDataListener;
import unnamed.DeviceGateway;

/**
 * One turnstile run through the device gateway as its config says: card reads of the in reader
 * go to InReader, of the out reader to OutReader, and when the rules let the card pass, the
 * relay gets the open codes of that direction. Reader data is the card's bytes in hex.
 */
public class AccessLogicV1 implements DeviceDataListener {
	private final AccessLogicV1Configs configs;
	private final DeviceGateway gateway;
	final AccesInterface inReader, outReader;

	public AccessLogicV1(AccessLogicV1Configs configs, DeviceGateway gateway) {
		this.configs = configs;
		this.gateway = gateway;
		// Only the in reader gets the gate name, the account charge flag and the subscription
		// types from the locations. The out reader takes no settings.
		InReader in = new InReader(configs.getGateName(), configs.isScadeValoareContInwards());
		if (configs.getLocations() != null)
			in.setTipAbonamente(new Vector<String>(configs.getLocations()));
		this.inReader = in;
		this.outReader = new OutReader();
		// This one listener serves both readers; onDataReceived tells them apart by device name.
		gateway.addListener(configs.getInReaderDevice(), this);
		gateway.addListener(configs.getOutReaderDevice(), this);
	}

	/** The gateway client from settings deviceGatewayHost / deviceGatewayPort; null when unset. */
	public static DeviceGatewayGsonClient clientFromSettings() {
		String host = AppConfig.getInstance().getString("deviceGatewayHost").trim();
		int port = AppConfig.getInstance().getInt("deviceGatewayPort");
		if (host.isEmpty() || port <= 0) {
			Logger.logWarning(AccessLogicV1.class, "deviceGatewayHost/deviceGatewayPort not set");
			return null;
		}
		return new DeviceGatewayGsonClient(host, port);
	}

	@Override
	public void onDataReceived(DataFromDevice data, String deviceRecipient) {
		// Any device other than the in reader is treated as the out reader.
		boolean inwards = deviceRecipient.equals(configs.getInReaderDevice());
		short[] card = cardData(data.getData());
		if (card == null) {
			Logger.logWarning(this, "Bad card data from " + deviceRecipient + ": " + data.getData());
			return;
		}
		boolean pass = (inwards ? inReader : outReader).getResponse(card);
		List<Integer> codes = inwards ? configs.getOpenRelayInwardsCodes() : configs.getOpenRelayOutwardsCodes();
		// A refused card, or no codes for that direction, opens nothing.
		if (!pass || codes == null)
			return;
		String relay = configs.getRelayDevice();
		// The relay setting must contain a dot. The text before the first dot and the text after
		// it become the two command targets.
		int dot = relay.indexOf('.');
		for (Integer code : codes)
			gateway.enqueueCommand(new DeviceCommand(relay.substring(0, dot), relay.substring(dot + 1), "OPEN " + code));
	}

	// "00 1A FF 03" -> bytes; null when not pairs of hex digits
	static short[] cardData(String hex) {
		if (hex == null)
			return null;
		// Example: "00 1A FF 03" becomes "001AFF03", then {0, 26, 255, 3}.
		String h = hex.replaceAll("\\s", "");
		// Odd length or non-hex text is refused whole rather than half-parsed.
		if (h.isEmpty() || h.length() % 2 != 0 || !h.matches("[0-9A-Fa-f]+"))
			return null;
		short[] b = new short[h.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (short) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
		return b;
	}
}
