package unnamed;

/** Image format of a generated QR code. */
public enum QrFormat {
	/**
	 * The extension serves as both the file suffix and the ImageIO format name.
	 */
	JPG("jpg");

	public final String extension;

	QrFormat(String extension) {
		this.extension = extension;
	}
}
