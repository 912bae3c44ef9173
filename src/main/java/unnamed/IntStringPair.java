/*
 * Mutable holder pairing an int with a String, both as public fields.
 */
package unnamed;

public final class IntStringPair {

	public int first;
	public String second;

	public IntStringPair(int first, String second) {
		this.first = first;
		this.second = second;
	}
}
