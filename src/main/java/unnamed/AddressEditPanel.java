/*
 * Builds an editing form from a header's field list: separators, combo boxes for enumerated
 * values, text fields, labels and reflectively created action buttons, each placed with its own
 * MigLayout constraint. Every editor writes its value into the one shared StructuredAddress and
 * calls refreshAddress. That method rebuilds the formatted full address, shows it in the
 * full-address text field and reports through mandatoryFieldsEventGenerator whether every
 * mandatory field is filled. Combo boxes get deferred sync tasks, queued only after the first
 * refresh has run.
 */
package unnamed;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import ro.ixsanix.utils.address.ActionButtonInterface;
import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.AddressEditPanelHeader;
import ro.ixsanix.utils.address.AddressFieldType;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class AddressEditPanel extends JPanel {

	StructuredAddress address;
	/**
	 * Holds text fields only, keyed by field type; combo boxes are never stored here.
	 * refreshAddress and ActionButtonUpdateTask look fields up in this map.
	 */
	Map<AddressFieldType, JTextField> fieldsMap;

	/**
	 * Holds mandatory definitions of both editor kinds; refreshAddress checks their values in the
	 * address, not the text shown in the widgets.
	 */
	List<AddressEditPanelField> mandatoryFields;
	/**
	 * Holds deferred combo sync tasks, which are queued on the event thread only once buildFields
	 * has finished.
	 */
	List<Runnable> comboUpdateActionList;

	/**
	 * The format passed to getAddressStringByFormat to produce the full-address text.
	 */
	String toStringFormat;

	/**
	 * Evenimentul este generat la fiecare actualizare a adresei, cu starea
	 * campurilor obligatorii (toate completate sau nu).
	 */
	public BaseDao mandatoryFieldsEventGenerator;

	public AddressEditPanel (final StructuredAddress address, final String toStringFormat, final AddressEditPanelHeader header) {
		super(new MigLayout(header.getLayoutConstraints(), header.getColumnConstraints(), header.getRowConstraints()));
		fieldsMap = new Hashtable<AddressFieldType, JTextField>();
		mandatoryFields = new ArrayList<AddressEditPanelField>();
		comboUpdateActionList = new ArrayList<Runnable>();

		mandatoryFieldsEventGenerator = new BaseDao();

		this.toStringFormat = toStringFormat;
		this.address = address;
		buildFields(address, header.getFields());
	}

	/**
	 * A positive count installs an EditableClickListener and still falls through to disable the
	 * component, e.g. 2 adds the listener and then disables. A count of 0 leaves the component
	 * enabled, and a negative count disables it with no listener.
	 */
	private static void applyEditableClickCount (final JComponent jcomponent, final int i) {

		if (i > 0) {

			jcomponent.addMouseListener(new EditableClickListener(jcomponent, i));

		} else if (i == 0) {

			jcomponent.setEnabled(true);
			return;

		}

		jcomponent.setEnabled(false);
	}

	/**
	 * Focus is requested on a later event-thread pass rather than during construction.
	 */
	private static void requestFocusLater (final JComponent jcomponent) {

		jcomponent.setFocusable(true);
		SwingUtilities.invokeLater(new FocusRequestTask(jcomponent));
	}

	/**
	 * Picks the first matching kind for each definition, in list order: separator, then an editor
	 * when a field type is set, then a label, then a button. A definition that matches none of
	 * these adds nothing.
	 */
	private void buildFields (final StructuredAddress sadr, final List<AddressEditPanelField> lst) {

		for (final AddressEditPanelField scfield :lst) {

			if (scfield.isSeparator()) {

				add(new JSeparator(), scfield.getLayout());

			} else if (scfield.getField() != null) {

				if (scfield.getEnumeratedValues() != null) {

					final JComboBox combo = new JComboBox(scfield.getEnumeratedValues().toArray());

					final String s;

					// With no stored value the first item is selected, but the address itself is
					// not updated at this point.
					if ((s = sadr.getField(scfield.getField())) != null) {

						combo.setSelectedItem(s);

					} else {

						combo.setSelectedIndex(0);
					}

					// The sync task is created before the combo box is added or wired, and it runs
					// only after the refreshAddress call at the end.
					comboUpdateActionList.add(new ComboUpdateTask(this, combo, scfield));

					combo.setFocusable(scfield.isFocusable());

					if (scfield.isFocusCycleRoot()) {

						requestFocusLater(combo);
					}

					// Invisible editors are still built, wired and, if mandatory, checked; they
					// are just not added to the panel.
					if (scfield.isVisible()) {

						add(combo, scfield.getLayout());
					}

					combo.addActionListener(new ComboSelectionListener(this, combo, scfield));

					applyEditableClickCount(combo, scfield.getEditableClickCount());

					if (scfield.isMandatory()) {

						combo.setBackground(Color.pink);
						mandatoryFields.add(scfield);
					}

				} else {

					final JTextField field = new JTextField();

					// The field is registered here whether it is visible or not, so refreshAddress
					// and button updates can still write to it.
					fieldsMap.put(scfield.getField(), field);

					final String s;

					if ((s = sadr.getField(scfield.getField())) == null) {

						field.setText("");

					} else {

						field.setText(s);
					}

					field.setFocusable(scfield.isFocusable());

					if (scfield.isFocusCycleRoot()) {

						requestFocusLater(field);
					}

					if (scfield.isVisible()) {

						add(field, scfield.getLayout());
					}

					field.addKeyListener(new AddressFieldKeyListener(this, field, sadr, scfield));

					applyEditableClickCount(field, scfield.getEditableClickCount());

					if (scfield.isMandatory()) {

						field.setBackground(Color.pink);
						mandatoryFields.add(scfield);
					}

				}

			} else if (Validators.correctString(scfield.getLabel())) {

				final String constraints = scfield.getLayout();
				final String text = scfield.getLabel();
				final boolean visible = scfield.isVisible();
				final boolean mandatory = scfield.isMandatory();

				// Labels with blank text or marked invisible are skipped. A mandatory label gets a
				// trailing asterisk, e.g. "City" becomes "City *".
				if (!Validators.correctString(text) || !visible) {

					continue;
				}

				final JLabel label = new JLabel(text + (mandatory ? " *" : ""));

				if (mandatory) {

					label.setBackground(Color.pink);
				}

				add(label, constraints);

			} else if (Validators.correctString(scfield.getButtonClassname())) {

				try {

					// The class is loaded by name and the first constructor it reports is called
					// with no arguments. On any of the four caught exceptions the error is logged
					// and no button is added.
					final ActionButtonInterface abi = (ActionButtonInterface) Class.forName(scfield.getButtonClassname())
							.getConstructors()[0]
							.newInstance();

					final JButton jbutton = new JButton(abi.getButtonText());

					jbutton.setFocusable(scfield.isFocusable());

					if (scfield.isVisible()) {

						add(jbutton, scfield.getLayout());
					}

					jbutton.addActionListener(new ActionButtonListener(this, abi, sadr, scfield));

					applyEditableClickCount(jbutton, scfield.getEditableClickCount());

				} catch (final ClassNotFoundException classnotfoundexception) {

					Logger.logException(this, classnotfoundexception);

				} catch (final InvocationTargetException invocationtargetexception) {

					Logger.logException(this, invocationtargetexception);

				} catch (final InstantiationException instantiationexception) {

					Logger.logException(this, instantiationexception);

				} catch (final IllegalAccessException illegalaccessexception) {

					Logger.logException(this, illegalaccessexception);
				}
			}
		}

		// Runs once after all editors exist, so the full-address field and the mandatory state
		// reflect the initial address.
		refreshAddress(sadr);

		for (final Runnable runnable : comboUpdateActionList) {

			SwingUtilities.invokeLater(runnable);
		}
	}

	/**
	 * Needs a text field registered for HUMAN_READABLE_FULL_ADDRESS. The formatted string is
	 * written into the address as well as shown, so later reads of that field see the latest text.
	 */
	void refreshAddress (final StructuredAddress structuredaddress) {

		final String s = structuredaddress.getAddressStringByFormat(toStringFormat);

		structuredaddress.setField(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS, s);

		fieldsMap.get(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS).setText(s);

		boolean flag = true;

		// Every mandatory field is checked; an empty list reports true.
		for (final AddressEditPanelField field : mandatoryFields) {

			flag &= Validators.correctString(structuredaddress.getField(field.getField()));
		}

		mandatoryFieldsEventGenerator.notifyObjectListeners(1, Boolean.valueOf(flag));
	}

	/**
	 * Called from ComboSelectionListener. The selected item is cast to String, so the enumerated
	 * values must be strings, and the value goes into the panel's own address field.
	 */
	void comboSelectionChanged (final JComboBox combo, final AddressEditPanelField scfield) {

		final String selectedItem = (String) combo.getSelectedItem();

		address.setField(scfield.getField(), selectedItem);

		refreshAddress(address);
	}
}
