/*
 * Encodes a text as a QR code and saves it as an image in the application's temp folder. Settings
 * default to JPG, error correction L and UTF-8. build encodes the text into matrix and toFile
 * paints that matrix, so build must run first, and again after the error level or charset changes;
 * format only affects toFile.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import ro.prinezo.utils.noarch.FileUtils;

/** QR code image of a text: forText(..).format(..).errorCorrection(..).charset(..).build().toFile(). */
public final class QrCodeGenerator {
	private final String text;
	private QrFormat format = QrFormat.JPG;
	private ErrorCorrectionLevel level = ErrorCorrectionLevel.L;
	private String charset = "UTF-8";
	private BitMatrix matrix;

	private QrCodeGenerator(String text) {
		this.text = text;
	}

	public static QrCodeGenerator forText(String text) {
		return new QrCodeGenerator(text);
	}

	public QrCodeGenerator format(QrFormat format) {
		this.format = format;
		return this;
	}

	public QrCodeGenerator errorCorrection(ErrorCorrectionLevel level) {
		this.level = level;
		return this;
	}

	public QrCodeGenerator charset(String charset) {
		this.charset = charset;
		return this;
	}

	public QrCodeGenerator build() {
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, level);
		hints.put(EncodeHintType.CHARACTER_SET, charset);
		// Quiet zone of 2 modules around the code.
		hints.put(EncodeHintType.MARGIN, 2);
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
		} catch (WriterException e) {
			// Encoding failures, such as text too long for the chosen level, surface as an
			// unchecked IllegalArgumentException.
			throw new IllegalArgumentException("Cannot encode QR code: " + e.getMessage(), e);
		}
		return this;
	}

	/** Writes the image to a new file in the temp folder. */
	public File toFile() {
		// One pixel per matrix cell, black where set and white elsewhere, in RGB with no alpha.
		BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < matrix.getWidth(); x++)
			for (int y = 0; y < matrix.getHeight(); y++)
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
		try {
			// Each call makes a new uniquely named file that this class never deletes; the caller
			// owns it.
			File file = File.createTempFile("qrcode", "." + format.extension, new File(FileUtils.getTempDir()));
			ImageIO.write(image, format.extension, file);
			return file;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
