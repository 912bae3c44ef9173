/*
 * Single-method contract for resolving an int id to an object.
 */
package unnamed;

public interface Lookup {
	Object lookup(int id);
}
