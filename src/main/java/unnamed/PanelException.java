/*
 * Checked exception with no fields or message, declared by PanelProvider.getPanel.
 */
package unnamed;

public final class PanelException extends Exception {

}
