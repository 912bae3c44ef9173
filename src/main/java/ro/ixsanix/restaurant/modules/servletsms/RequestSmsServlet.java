/*
 * Serves the pending SMS messages from ProductRegistry as pipe-separated text: a header line
 * "id|nrtel|mesaj", then one "id|phoneNumber|message" line per message. The listed messages are
 * handed to markSmsSent after the text is flushed.
 */
package ro.ixsanix.restaurant.modules.servletsms;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import unnamed.ProductRegistry;
import unnamed.SmsMessage;

public class RequestSmsServlet extends HttpServlet {

	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException {
		doGet(req, res);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		StringBuffer buffer = new StringBuffer();
		PrintWriter out = null;
		try {
			out = new PrintWriter(new OutputStreamWriter(response.getOutputStream()));
		} catch (IllegalStateException e) {
			// getOutputStream fails with IllegalStateException when a writer was already taken, so
			// that writer is reused.
			out = response.getWriter();
		}
		response.setContentType("text");
		Vector unsentSms = ProductRegistry.getInstance().getPendingSms();

		buffer.append("id|nrtel|mesaj\n");
		// A null result still gets a reply containing only the header line, and nothing is passed
		// to markSmsSent.
		if (unsentSms != null) {
			Iterator iterator = unsentSms.iterator();
			while (iterator.hasNext()) {
				SmsMessage smsMessage = (SmsMessage) iterator.next();
				buffer.append(smsMessage.id + "|" + smsMessage.phoneNumber + "|"
						+ smsMessage.message + "\n");
			}
		}
		out.write(buffer.toString());
		out.flush();
		// The same Vector that was written is marked, and only after the flush.
		if (unsentSms != null) {
			ProductRegistry.getInstance().markSmsSent(unsentSms);
		}
	}

}
