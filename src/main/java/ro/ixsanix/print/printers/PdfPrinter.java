package ro.ixsanix.print.printers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ro.ixsanix.print.AbstractPrinter;
import ro.prinezo.utils.noarch.Logger;
import unnamed.FoRenderer;

/**
 * A4 report printer: an XSL-FO report is rendered to PDF, then sent to the OS printer, or, for a
 * direct printer, copied into the folder its port names (or sent to its socket/file).
 */
public class PdfPrinter extends AbstractPrinter {
	// the last PDF made
	public File lastPdf;

	@Override
	public boolean isPdfPrinter() {
		return true;
	}

	@Override
	public void printPdf(String fileName, int copies) {
		try {
			File pdf = new File(fileName);
			// Only a .fo file is rendered. Any other file is sent as an already made PDF.
			if (fileName.endsWith(".fo"))
				pdf = new FoRenderer().render(pdf);
			lastPdf = pdf;
			// The folder is used only without an OS print service. A file of the same name there
			// is replaced, and copies is ignored.
			if (printService == null && directParams != null && new File(directParams).isDirectory()) {
				Files.copy(pdf.toPath(), new File(directParams, pdf.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
				lastResult = unnamed.PrintResultCode.ACTUALLY_PRINTED_DO_NOT_RESEND;
				return;
			}
			byte[] data = Files.readAllBytes(pdf.toPath());
			// A copies value of 0 or less still sends once.
			for (int i = 0; i < Math.max(1, copies); i++)
				send(data);
		} catch (Exception e) {
			Logger.logException(this, e);
			// Any failure, rendering included, is logged and marked as permanent.
			lastResult = unnamed.PrintResultCode.COMMAND_HAS_PERMANENT_ERROR_DO_NOT_RESEND;
		}
	}
}
