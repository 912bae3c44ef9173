/*
 * Base for a Swing add/edit screen that puts a subclass's form above a titled row of action
 * buttons. buildLayout calls createFormPanel and createExtraButton, then builds Save, Delete,
 * Reset and Back buttons. Each of those buttons gets a listener constructed with this panel.
 * updateSaveButtonText relabels the Save button, so it may be called only after buildLayout has
 * created that button. Subclasses supply the form, the optional extra button and the four on…
 * handlers.
 */
package ro.ixsanix.utils.gui.table;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import unnamed.BasePanel;
import unnamed.PanelAction;
import unnamed.SaveListener;
import unnamed.DeleteListener;
import unnamed.ResetListener;
import unnamed.BackListener;
import unnamed.DialogTypes;

/**
 *
 * The add / edit panel has following structure:
 * ----------------------------------------------------------
 * ...
 * form fields
 * ...                                                        
 *  ----------------------------------
 *  UserDefined Save Delete Reset Back                       |
 *  ----------------------------------
 * ----------------------------------------------------------
 *
 */
public abstract class AbstractAddEditPanel extends BasePanel {
	/**
	 * Stored for subclasses and replaced by setAction.
	 */
	protected PanelAction action;
	// bottom panel buttons
	private JButton _deleteButton = null;
	/**
	 * Each button stays null until buildLayout creates it.
	 */
	private JButton _saveButton = null;
	private JButton _resetButton = null;
	private JButton _backButton = null;

	/**
	 * Save button listeners
	 */
	public abstract void onSave();
	/**
	 * Delete button listeners
	 */
	public abstract void onDelete();
	/**
	 * Restore default values
	 */
	public abstract void onReset();
	/**
	 * Back button listeners
	 */
	public abstract void onBack();

	@Override
	public void doStuff() {

	}

	/**
	 * Called once per buildLayout. The result goes in row 0 and takes all spare vertical space.
	 */
	public abstract JPanel createFormPanel();

	/**
	 * Allows to add an extra button in the bottom panel of the editing panel.
	 */
	public abstract JButton createExtraButton();

	public final void setAction(PanelAction action) {
		this.action = action;
	}

	/**
	 * An existing entity labels the button with DialogTypes.salveaza. A null entity restores
	 * DialogTypes.adauga, which is the label the button is created with.
	 */
	public final void updateSaveButtonText(Object entity) {
		if (entity != null) {
			this._saveButton.setText(DialogTypes.salveaza);
		} else {
			this._saveButton.setText(DialogTypes.adauga);
		}
	}

	/**
	 * Both abstract factories run here, so any subclass state they use must be ready before this
	 * is called.
	 */
	protected final void buildLayout() {
		JPanel formPanel = createFormPanel();
		//-- build table buttons panel--------------------------------------------------------------------
		JPanel tableButtonsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints buttonsGC = new GridBagConstraints();
		// Two pixels of space on the left and right of each button, none above or below.
		buttonsGC.insets = new Insets(0, 2, 0, 2);
		buttonsGC.anchor = GridBagConstraints.CENTER;
		buttonsGC.fill = GridBagConstraints.NONE;
		buttonsGC.weightx = 0.0;
		buttonsGC.weighty = 0.0;
		buttonsGC.gridheight = 1;
		buttonsGC.gridwidth = 1;
		buttonsGC.gridx = 0;
		buttonsGC.gridy = 0;
		// extra button
		JButton extraButton = this.createExtraButton();
		// The extra button is optional. When present it takes column 0 and the next column is 2,
		// so Save, Delete, Reset and Back sit in columns 2 to 5. Without it they sit in columns 0
		// to 3.
		if (extraButton != null) {
			tableButtonsPanel.add(extraButton, buttonsGC);
			buttonsGC.gridx += 2;
		}
		// save button
		this._saveButton = new JButton(DialogTypes.adauga);
		this._saveButton.addActionListener(new SaveListener(this));
		tableButtonsPanel.add(this._saveButton, buttonsGC);
		buttonsGC.gridx += 1;
		// delete button
		this._deleteButton = new JButton(DialogTypes.sterge);
		this._deleteButton.addActionListener(new DeleteListener(this));
		tableButtonsPanel.add(this._deleteButton, buttonsGC);
		buttonsGC.gridx += 1;
		// reset button
		this._resetButton = new JButton("Valori initiale");
		this._resetButton.addActionListener(new ResetListener(this));
		tableButtonsPanel.add(this._resetButton, buttonsGC);
		buttonsGC.gridx += 1;
		// back button
		this._backButton = new JButton(DialogTypes.inapoi);
		this._backButton.addActionListener(new BackListener(this));
		tableButtonsPanel.add(this._backButton, buttonsGC);

		// update buttons panel
		tableButtonsPanel.setBorder(new TitledBorder(DialogTypes.actiuni));

		//-- build layout ------------------------------------------------------------------------------
		this.setLayout(new GridBagLayout());
		GridBagConstraints panelGC = new GridBagConstraints();
		panelGC.anchor = GridBagConstraints.CENTER;
		// The form fills both directions and has weighty 1.0, so it absorbs all extra height when
		// the panel grows.
		panelGC.fill = GridBagConstraints.BOTH;
		panelGC.weightx = 1.0;
		panelGC.gridheight = 1;
		panelGC.gridwidth = 1;
		panelGC.insets = new Insets(2,0,2,0);
		panelGC.gridx = 0;
		panelGC.gridy = 0;
		panelGC.weighty = 1.0;
		// add formPanel to form
		this.add(formPanel, panelGC);
		// The button row has weighty 0, so it keeps its preferred height while still stretching
		// horizontally with weightx 1.0.
		panelGC.gridy += 1;
		panelGC.weighty = 0d;
		// add table buttons panel
		this.add(tableButtonsPanel, panelGC);
	}

}
