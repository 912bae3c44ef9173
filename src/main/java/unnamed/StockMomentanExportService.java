/*
 * Reloads the simple stocks from the database and turns each into an id, name and rounded price
 * row, in name order. It then posts the rows in chunks, each chunk a JSON object with the same
 * date text and its slice of rows.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import ro.ixsanix.restaurant.modules.stockmomentanexport.StockMomentanExportConfiguration;
import ro.prinezo.utils.noarch.Logger;

/**
 * Sends the current stock (active stocks of finished products: id, product, selling price) as JSON
 * to the upload URL of the configuration, in chunks of stockMomentanChunkSize rows.
 */
public final class StockMomentanExportService {

	private static StockMomentanExportService instance;
	private final Gson gson = new Gson();

	public static synchronized StockMomentanExportService getInstance() {
		if (instance == null)
			instance = new StockMomentanExportService();
		return instance;
	}

	/** Posts every chunk; returns how many rows were sent. */
	public synchronized int export(StockMomentanExportConfiguration config) throws IOException, SQLException {
		StockAbcProvider provider = StockAbcProvider.getInstance();
		// Reloaded first, so the export reflects the database now and not the last cached state.
		provider.reload();
		// Without a date format, the date is the current epoch time in milliseconds, as text.
		String date = config.getStockMomentanDateFormat() == null ? String.valueOf(new Date().getTime())
				: new SimpleDateFormat(config.getStockMomentanDateFormat()).format(new Date());
		List<Map<String, Object>> rows = new ArrayList<>();
		for (StockAbcProvider.StockItem item : provider.getStocks()) {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("id", item.id);
			row.put("name", item.name);
			// Rounded half up to the configured decimals, e.g. 12.345 with 2 decimals becomes
			// 12.35.
			row.put("price", BigDecimal.valueOf(item.sellPrice).setScale(config.getStockMomentanDecimals(), RoundingMode.HALF_UP));
			rows.add(row);
		}
		// A size of zero or less sends everything in one chunk; the max of 1 keeps the step above
		// zero when there are no rows.
		int chunk = config.getStockMomentanChunkSize() > 0 ? config.getStockMomentanChunkSize() : Math.max(rows.size(), 1);
		// The from == 0 test posts once even with no rows, sending an empty list; 5 rows in chunks
		// of 2 make three posts of 2, 2 and 1 rows.
		for (int from = 0; from < rows.size() || from == 0; from += chunk) {
			Map<String, Object> body = new LinkedHashMap<>();
			body.put("date", date);
			body.put("stocks", rows.subList(from, Math.min(rows.size(), from + chunk)));
			post(config, gson.toJson(body));
		}
		return rows.size();
	}

	private static void post(StockMomentanExportConfiguration config, String json) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(config.getStockMomentanUploadURL()).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		// These are set after Content-Type, so a configured Content-Type replaces it.
		if (config.getRequestProperties() != null)
			for (Map.Entry<String, String> p : config.getRequestProperties().entrySet())
				http.setRequestProperty(p.getKey(), p.getValue());
		try (OutputStream out = http.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		int status = http.getResponseCode();
		http.disconnect();
		// Any status outside 200-299 throws, which stops export() with the earlier chunks already
		// posted.
		if (status / 100 != 2)
			throw new IOException("Stock upload refused: HTTP " + status);
	}
}
