/*
 * Two bare constants, nume and exclude, with no fields or methods.
 */
package unnamed;

public enum NameFilterMode {

    nume,

    exclude

}
