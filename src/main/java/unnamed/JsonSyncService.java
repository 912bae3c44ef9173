/*
 * Sends a JSON request through the shared RmiClient to the configured server address and registers
 * the callback for the reply. A null address sends nothing.
 */
package unnamed;

import java.io.IOException;
import java.net.URISyntaxException;

public class JsonSyncService {
	
	public static synchronized void sendRequest(String jsonString, JsonCallback callback) {
		String ip = AppConfigFields.getInstance().serverAddress;
		if(ip != null) {
			// Each = in the stored address becomes :, so host=30101 turns into host:30101.
			ip = ip.replace("=", ":");
			
			try {
				RmiClient rmiClient = RmiClient.getInstance();
				
				rmiClient.listeners.add(callback);
				
				rmiClient.verifyLegalEntity(jsonString, ip);
				
			} catch (IOException | URISyntaxException e) {
				Dialogs.showErrorDialog(MainWindow.mainFrame, "Eroare comunicare JSON. Incercati din nou peste cateva minute! Daca eroarea persista contactati adminii.",
						DialogTypes.eroare);
				e.printStackTrace();
			}
		}
	}
}
