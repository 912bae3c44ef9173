package ro.ixsanix.restaurant.modules.serialcardreader;

import java.io.InputStream;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppInfo;
import unnamed.BaseDao;
import unnamed.PluginModule;
import unnamed.SerialCardReaderThread;
import unnamed.StringUtils;

public class Module extends BaseDao implements PluginModule {

	private InputStream inputStream;

	public Module() {

	}

	@Override
	public final Collection getPanels() {
		// nu are nevoie de dependinte
		return null;
	}

	@Override
	public final void start(String args[], Hashtable accesDefaultData) {
		// format: port=viteza=databits=stopbits=paritate
		String serialName = AppInfo
				.getArgument("-serialcardparams",
						args,
						"/dev/ttyUSB0=9600=8=1=0").replace("/dev/", "");
		Vector especialStrings = new Vector();
		especialStrings.add("\u0002");
		especialStrings.add("\u0003");
		Logger.logDebug(this, "serialcardparams : " + serialName);
		System.out.println("serialcardparams : " + serialName);
		Vector serialParams = StringUtils.split(serialName, '=');
		String port = (String) serialParams.get(0);
		int baudRate = Integer.parseInt((String) serialParams.get(1));
		int databits = Integer.parseInt((String) serialParams.get(2));
		int stopbits = Integer.parseInt((String) serialParams.get(3));
		int parity = Integer.parseInt((String) serialParams.get(4));

		RestLogic restLogic = RestLogic.getInstance();
		restLogic.register(this);
		/* cream threadul ce face scanare de date serial */
		SerialCardReaderThread serialCardReaderThread = new SerialCardReaderThread(
				this,
				port,
				baudRate,
				databits,
				stopbits,
				parity,
				especialStrings);
		serialCardReaderThread.setName("serialcardreaderThread");
		serialCardReaderThread.start();
	}

	public static InputStream setInputStream(Module module, InputStream inputStream) {
		return module.inputStream = inputStream;
	}

	public static InputStream getInputStream(Module module) {
		return module.inputStream;
	}
}
