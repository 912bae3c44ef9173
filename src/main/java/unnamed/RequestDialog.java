/*
 * Lays out the client name, the CUI and the application title in a two-column grid. Trimite copies
 * the edits into the given licence data and closes the dialog, and Renunta only closes it.
 */
package unnamed;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The licence request form: who asks; OK leaves the filled licence in resultLicense. */
public final class RequestDialog extends JPanel {
	/**
	 * Must be set by the caller before a button is pressed, since both buttons dispose it.
	 */
	public JDialog dialog;
	// null until OK is pressed
	public LicenseData resultLicense;

	public RequestDialog(LicenseData data, String appsUrl, String modulesUrl, TextProvider version, String majorVersion) {
		super(new GridLayout(0, 2, 6, 6));
		JTextField client = new JTextField(data.clientName, 20), cui = new JTextField(JsonFileUtils.getCui(data), 20);
		add(new JLabel("Client"));
		add(client);
		add(new JLabel("CUI"));
		add(cui);
		add(new JLabel("Aplicatie"));
		add(new JLabel(version.getTitle() + " " + majorVersion));
		JButton ok = new JButton("Trimite"), cancel = new JButton("Renunta");
		// The passed data object itself is changed, so resultLicense is the same instance the
		// caller gave.
		ok.addActionListener(e -> {
			data.clientName = client.getText().trim();
			data.commonAttr.put("cui", cui.getText().trim());
			JsonFileUtils.setField(data, LicenseNodeType.Licenta_App.name(), LicenseFileField.main_version.name(), majorVersion);
			resultLicense = data;
			dialog.dispose();
		});
		cancel.addActionListener(e -> dialog.dispose());
		add(ok);
		add(cancel);
	}
}
