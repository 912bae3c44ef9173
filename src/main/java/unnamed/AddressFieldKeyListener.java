/*
 * On every key release, copies the text field's full contents into the matching field of the
 * shared address and asks the panel to recompute the full address and the mandatory state, so the
 * address follows the field keystroke by keystroke.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

import ro.ixsanix.utils.address.AddressEditPanelField;
import ro.ixsanix.utils.address.StructuredAddress;

final class AddressFieldKeyListener extends KeyAdapter {
	private JTextField field;
	private StructuredAddress address;
	private AddressEditPanelField fieldDefinition;
	private AddressEditPanel panel;
	
	AddressFieldKeyListener (AddressEditPanel panel, final JTextField jtextfield, final StructuredAddress sadr, final AddressEditPanelField scfield) {
		this.panel = panel;
		field = jtextfield;
		address = sadr;
		fieldDefinition = scfield;
	}
	
	@Override
	public final void keyReleased (final KeyEvent keyevent) {
		final String value = field.getText();
		
		address.setField(fieldDefinition.getField(), value);
		
		panel.refreshAddress(address);
	}
}
