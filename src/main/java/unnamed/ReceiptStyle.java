/*
 * Three receipt styles as plain constants with no fields or methods.
 */
package unnamed;

public enum ReceiptStyle {
    OLD_STYLE,
    NEW_STYLE,
    _STYLE_2018
}
