package ro.ixsanix.utils;

/** What is printed for a new transfer, as offered by TransferSelectDialog. */
public enum TIP_TRANSFER_PRINT {
	FARA_TIPARIRE("Fara tiparire"), BON_TRANSFER("Bon de transfer"), AVIZ("Aviz de insotire");

	/**
	 * Only for display; compare the constants, not their labels.
	 */
	private final String userLabel;

	TIP_TRANSFER_PRINT(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getUserLabel() {
		return userLabel;
	}
}
