/*
 * Two constants, tip and valoare, declared without fields, constructors or methods.
 */
package unnamed;

public enum ValueKind {

    tip,

    valoare;

}
