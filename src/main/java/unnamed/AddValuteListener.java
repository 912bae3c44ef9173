/*
 * Handles the add action of the currency form. It checks the name and then the rate, inserts one
 * row through the shared ValuteDao session, and then refreshes the panel, fires data event 456 and
 * clears the form. An empty name is reported before the rate is looked at. On SQLException the
 * insert is rolled back, both failures are logged and the error is shown, and the session is
 * released on every path.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import ro.ixsanix.utils.valute.ValuteImpl;
import ro.ixsanix.utils.valute.ValutePanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class AddValuteListener implements ActionListener {

	private ValutePanel valutePanel;
	private JTextField textfieldDenumireValuta;
	private JCheckBox checkboxValutaActiva;
	private JTextField textfieldValutaCurs;
	
	public AddValuteListener(ValutePanel va, JTextField textfieldDenumireValuta, JCheckBox checkboxValutaActiva, JTextField textfieldValutaCurs) {
		this.valutePanel = va;
		this.textfieldDenumireValuta = textfieldDenumireValuta;
		this.checkboxValutaActiva = checkboxValutaActiva;
		this.textfieldValutaCurs = textfieldValutaCurs;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String denumire = textfieldDenumireValuta.getText();
		if (!Validators.correctString(denumire)) {
			Dialogs.showWarning(MainWindow.mainFrame, "Completati denumirea", DialogTypes.nuPotContinua);
			return;
		}
		boolean selected = checkboxValutaActiva.isSelected();

		String curs = textfieldValutaCurs.getText();
		if (Validators.correctDouble(curs)) {
			Double cursDouble = Double.valueOf(curs);
			ValuteDao dao = ValuteDao.getInstance();
			Valute valute = new Valute(denumire, selected, cursDouble);
			try {
				ValuteImpl impl = dao.getValuteImpl();
				// Parameters follow the insert statement's order: name, then enabled as 1 or 0 (a
				// checked box stores 1), then the rate.
				impl.insertStatement.setString(1, valute.name);
				impl.insertStatement.setInt(2, valute.enabled ? 1 : 0);
				impl.insertStatement.setDouble(3, valute.amount);
				impl.insertStatement.execute();
				dao.sessionManager.commit();
			} catch (SQLException ex) {
				Logger.logException(dao, ex);
				try {
					dao.sessionManager.rollback();
				} catch (SQLException ex2) {
					Logger.logException(dao, ex2);
				}
				// The form keeps the input, so the user can correct it and try again.
				Dialogs.showErrorDialog(MainWindow.mainFrame, ex.getMessage(), DialogTypes.nuPotContinua);
				return;
			} finally {
				// Runs after the commit and also after the error return, so the session is handed
				// back even when the error dialog is shown.
				dao.sessionManager.release();
			}
		} else {
			Dialogs.showWarning(MainWindow.mainFrame, "Valoare incorecta !", DialogTypes.nuPotContinua);
			// The rejected rate field is passed to focusField, and the name and checkbox keep
			// their values.
			AppInfo.focusField(textfieldValutaCurs);
			return;
		}
		// Refresh and notify run only after a successful insert.
		this.valutePanel.refresh();

		DataEventHub.getInstance().notifyListeners(456);
		
		// Reset the form only after a successful insert so the user's input is not lost on a
		// validation or insert failure.
		textfieldDenumireValuta.setText("");
		checkboxValutaActiva.setSelected(false);
		textfieldValutaCurs.setText("");
	}

}
