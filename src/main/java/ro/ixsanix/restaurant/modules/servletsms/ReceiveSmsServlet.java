/*
 * Takes an XML payload from the request parameter "xml", saves it as currentMessages.xml in the
 * temp directory and parses that file with XmlMessageParser. It answers "OK", or "Error" followed
 * by the message and stack trace. POST is handled exactly like GET.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

import ro.prinezo.utils.noarch.FileUtils;

import unnamed.AppInfo;
import unnamed.XmlMessageParser;

public class ReceiveSmsServlet extends HttpServlet {

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		doGet(req, res);
	}

	// Synchronized, so concurrent requests do not write and parse the one messages file at once.
	public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		StringBuffer strBuff = new StringBuffer();
		PrintWriter out = null;
		try {
			// getOutputStream throws IllegalStateException if getWriter was already used on this
			// response, so the catch falls back to that writer.
			out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException e) {
			out = response.getWriter();
			e.printStackTrace();
		}

		String paramXml = request.getParameter("xml");
		String filePath;
		// Without the xml parameter nothing is saved or parsed, and the flushed body is empty.
		if (paramXml != null) {
			filePath = FileUtils.getTempDir() + File.separator + "currentMessages.xml";
			FileUtils.writeTextToFile(filePath, paramXml);
			try {
				AppInfo.parseXmlFile(new XmlMessageParser(), filePath);
				out.write("OK");
			} catch (SAXException e) {
				e.printStackTrace();
				out.write("Error " + e.getMessage());
				e.printStackTrace(out);
			}
		}
		out.flush();
	}
}
