/*
 * Loads a license file from disk into fields that the License getters expose. load runs a fixed
 * chain of checks: the path must name an existing file that is not a directory, its text must be
 * non-empty, ChecksumValidator must report no errors, and JsonFileUtils must parse it into
 * LicenseData. Any failed step reports through messageHandler or standard error and returns false.
 * After that it reads the expiry and generation dates, the attribute maps, checksum, sequence,
 * product name and major version, and the two parse helpers append NameValue entries to the
 * vectors.
 */
package unnamed;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Class used for loading the licence file.<br>
 * Loads file and returns an object to interact with.<br>
 * Extend if needed.<br><br>
 */
public class LicenseLoader implements License {
	
	/** Used to identify this class when print prefixes for errors */
	private static final String logPrefix = LicenseLoader.class.getSimpleName() + " : ";

	/** Vector holding the HDD serial of the license, under the name hdd1SerNumber. */
	private Vector<NameValue> hddSerials = new Vector<NameValue>();
	
	/** Holds the application names with their expiry date */
	private Vector<NameValue> clients = new Vector<NameValue>();
	
	/** Holds the module names with their expiry date */
	private Vector<NameValue> modules = new Vector<NameValue>();
	
	/** Holds the common attributes */
	private Vector<NameValue> commonAttributes = new Vector<NameValue>();
	
	/** Generation date formatted with {@link JsonFileUtils#dateTimeFormat} */
	private String generationDate = "";
	
	/** Product name */
	private String productName = "";
	
	/** Sequence read from the license */
	private String sequence = "";
	
	/** Product code checksum */
	private String checksum = "";
	
	/** The major version for which the license was generated */
	private Integer majorVersion = null;

	/** The handler for this loader */
	private MessageHandler messageHandler;
	
	/**
	 * Will use the specified handler
	 * @param messageHandler the handler used to show messages
	 */
	public LicenseLoader(MessageHandler messageHandler) {
		this.messageHandler = messageHandler;
	}
	
	@Override
	public final boolean load(String fullPath) {
		
		File licFile = new File(fullPath);
		// Rejects a missing path or a directory before anything is read.
		if (!licFile.exists() || licFile.isDirectory()) {
			messageHandler.showError("Cale catre fisierul de licenta invalida", "Atentie!");
			return false;
		}
		
		String jsonStr = JsonFileUtils.readFile(licFile);
		if (!JsonFileUtils.isNotEmpty(jsonStr)) {
			messageHandler.showError("Fisier de licenta gol!", "Atentie!");
			return false;
		}
		
		// Checks the checksum on the file itself before parsing, so content that fails it is never
		// parsed; each error is shown before false is returned.
		Vector<String> checksumCheckErrs = ChecksumValidator.validateFile(licFile);
		if (checksumCheckErrs.size() > 0) {
			for (String err : checksumCheckErrs) {
				messageHandler.showError(err, "Checksum incorect!");
			}
			return false;
		}
		
		LicenseData licenseSecure = JsonFileUtils.parseLicense(jsonStr);
		if (licenseSecure == null) {
			messageHandler.showFatalError("Fisier licenta corupt. Eroare fatala!", "Contactati distribuitorul!");
			return false;
		}
		
		// Reads the expiry date from the Licenta_App node; if dateFormat cannot parse it, the
		// error goes to standard error and loading stops. The same string is later attached to
		// every client and module entry.
		String expiryDateStr = JsonFileUtils.getFieldValue(licenseSecure, LicenseNodeType.Licenta_App.name(), LicenseFileField.data_expirare.name());
		Date expiryDate;
		try {
			expiryDate = JsonFileUtils.dateFormat.parse(expiryDateStr);
		} catch (ParseException filParing) {
			System.err.println(logPrefix + "Error while parsing date from JSON : " + expiryDateStr);
			filParing.printStackTrace();
			return false;
		}
		
		// Uses the generation date from the license, or the current time if the file has none,
		// formatted with dateTimeFormat.
		if (expiryDate != null) {
			Date tmp = licenseSecure.dataGenerare;
			if (tmp == null)
				tmp = new Date();
			generationDate = JsonFileUtils.dateTimeFormat.format(tmp);
		}
		
		// Both parse steps append to the existing vectors rather than replacing them.
		parseCommonAttributes(licenseSecure.commonAttr);
		parseAttributes(licenseSecure.attributes, expiryDateStr);
		checksum = licenseSecure.checksum;
		
		sequence = JsonFileUtils.getFieldValue(licenseSecure, LicenseNodeType.Licenta_App.name(), LicenseFileField.sequence.name());
		productName = JsonFileUtils.getFieldValue(licenseSecure, LicenseNodeType.Licenta_App.name(), LicenseFileField.name.name());
		String version = JsonFileUtils.getFieldValue(licenseSecure, LicenseNodeType.Licenta_App.name(), LicenseFileField.main_version.name());
		String hdd = JsonFileUtils.getFieldValue(licenseSecure, LicenseNodeType.Licenta_App.name(), LicenseFileField.hdd_id.name());
		String cui = JsonFileUtils.getCui(licenseSecure);
		if (cui == null)
			cui = "CUI_NOT_SUPPORTED";
		else 
			if (!cui.equalsIgnoreCase("CUI_NOT_SUPPORTED")) {
				cui = cui.replaceAll("[^0-9]", "");
			}
		
		// This check runs last, so when it fails the fields set above keep their new values even
		// though load returns false.
		if (JsonFileUtils.isValidMajorVersion(version)) {
			majorVersion = Integer.valueOf(version);
		} else {
			messageHandler.showError("Fisier de licenta incorect! Lipseste majorVersion!", "Contactati distribuitorul!");
			return false;
		}
		
		return true;
		
	}

	/** Will parse the ATTRIBUTES key from license */
	private void parseAttributes(Map<String, List<Map<String, String>>> origMap, String expiryDateStr) {
		
		// Keys match Licenta_App and Licenta_Module with case ignored, and every other key is
		// passed over.
		for (String attrName : origMap.keySet()) {
			
			List<Map<String, String>> values = origMap.get(attrName);
			
			if (attrName.equalsIgnoreCase(LicenseNodeType.Licenta_App.name())) {
				// Reads only the first map of the Licenta_App list. The hdd_id is stored under the
				// fixed name hdd1SerNumber before the app name is checked, so the serial is kept
				// even when the name is empty.
				Map<String, String> hddData = values.get(0);
				String hdd1 = hddData.get(LicenseFileField.hdd_id.name());
				hddSerials.add(new NameValue("hdd1SerNumber", hdd1));
				
				String appName = hddData.get(LicenseFileField.tip_aplicatie.name());
				if (!JsonFileUtils.isNotEmpty(appName)) {
					System.err.println(logPrefix + "Client name null or empty!");
					continue;
				}
				// Pairs the application name with the expiry string that load read.
				clients.add(new NameValue(appName, expiryDateStr));
				
				continue;
			}
			
			if (attrName.equalsIgnoreCase(LicenseNodeType.Licenta_Module.name())) {
				// Each module entry needs a non-empty nume and an exclude value accepted by
				// isValidExclude. Entries that fail are logged and skipped, and they do not make
				// loading fail.
				for (Map<String, String> oneMod : values) {
					String nume = oneMod.get(NameFilterMode.nume.name()),
							exclude = oneMod.get(NameFilterMode.exclude.name());
					
					if (!JsonFileUtils.isNotEmpty(nume)) {
						System.err.println(logPrefix + "Invalid module entry! (" + oneMod + ")");
						continue;
					}
					if (!JsonFileUtils.isValidExclude(exclude)) {
						System.err.println(logPrefix + "Invalid module exclude value! (" + nume + ")");
						continue;
					}
					modules.add(new NameValue(nume, expiryDateStr));
				}
				continue;
			}
			
		}
		
	}
	
	/** Will parse the COMMON_ATTR key from license */
	private void parseCommonAttributes(Map<String, String> origMap) {
		// Copies each key and value as a NameValue, in the order the map iterates.
		for (String name : origMap.keySet()) {
			String value = origMap.get(name);
			commonAttributes.add(new NameValue(name, value));
		}
	}

	@Override
	public final Vector<NameValue> getClients() {
		// The getters return the vectors themselves, not copies, so callers and this loader see
		// the same entries.
		return clients;
	}

	@Override
	public final Vector<NameValue> getModules() {
		return modules;
	}

	@Override
	public final Vector<NameValue> getCommonAttributes() {
		return commonAttributes;
	}

	@Override
	public final Vector<NameValue> getHddSerials() {
		return hddSerials;
	}

	@Override
	public final String getGenerationDate() {
		return generationDate;
	}

	@Override
	public final Integer getMajorVersion() {
		return majorVersion;
	}

	@Override
	public final String getProductName() {
		return productName;
	}

	@Override
	public final String getSequence() {
		return sequence;
	}

	@Override
	public final String getChecksum() {
		return checksum;
	}

}
