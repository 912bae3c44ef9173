/*
 * Turns an XSL-FO file into a PDF in the same folder. An identity XSLT transform streams the FO
 * document as SAX events into an Apache FOP renderer that writes PDF. render is the single entry
 * point and returns the written file.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.xmlgraphics.util.MimeConstants;

/** Renders an XSL-FO file to a PDF beside it (same name, .pdf). */
public class FoRenderer {
	public File render(File foFile) throws IOException, FOPException, TransformerException {
		String name = foFile.getName();
		int dot = name.lastIndexOf('.');
		// Only the last extension is replaced: report.v2.fo gives report.v2.pdf. A name whose only
		// dot is its first character, like .fo, is kept whole and gives .fo.pdf.
		File pdf = new File(foFile.getAbsoluteFile().getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + ".pdf");
		FopFactory factory = FopFactory.newInstance(foFile.getAbsoluteFile().getParentFile().toURI());
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(pdf))) {
			Fop fop = factory.newFop(MimeConstants.MIME_PDF, out);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.transform(new StreamSource(foFile), new SAXResult(fop.getDefaultHandler()));
		}
		return pdf;
	}
}
