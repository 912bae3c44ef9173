/*
 * Copies values that a button action wrote into the address back into the panel's text fields,
 * then recomputes the full address and the mandatory-field state.
 */
package unnamed;

import javax.swing.JTextField;

import ro.ixsanix.utils.address.AddressFieldType;

final class ActionButtonUpdateTask implements Runnable {
	private ActionButtonListener source;

	ActionButtonUpdateTask(ActionButtonListener source) {
		this.source = source;
	}

	@Override
	public final void run() {
		for (final AddressFieldType type : source.field.getUpdateOtherFields()) {
			final JTextField field;
			final String value;

			// A listed type is skipped when it has no text field, such as a combo-box field, or
			// when the address holds no value for it, so the existing text stays.
			if ((field = source.panel.fieldsMap.get(type)) != null
					&& (value = source.address.getField(type)) != null) {

				field.setText(value);
			}
		}
		source.panel.refreshAddress(source.address);
	}

}
