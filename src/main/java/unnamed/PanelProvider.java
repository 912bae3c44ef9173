/*
 * Supplies a Swing panel on demand; creating it may fail with PanelException.
 */
package unnamed;

import javax.swing.JPanel;

public interface PanelProvider {

	public JPanel getPanel() throws PanelException;

}
