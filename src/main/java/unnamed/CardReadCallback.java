package unnamed;

/** Called with the card number (a String) each time a card reader reads a card. */
public interface CardReadCallback {
	/**
	 * Typed Object although a String is passed, so callers cast before use.
	 */
	void onCardRead(Object cardNumber);
}
