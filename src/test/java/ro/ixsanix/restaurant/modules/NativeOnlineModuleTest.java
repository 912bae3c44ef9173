/*
 * Seeds a VAT rate, a category, a subcategory and an active product. It then starts the
 * nativeonline module on a serial device created for the test and checks the PLU line written to
 * it. Next it imports one more product through the online shop import and checks that this product
 * is written too, without a second start. The rows it inserted are removed in finally.
 */
package ro.ixsanix.restaurant.modules;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Statement;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.utils.db.PgTestDb;
import stubs.SerialKeypadStandIn;
import unnamed.DbConnection;

/** nativeonline.Module connects to the cash register on its serial port and sends it the active products. */
class NativeOnlineModuleTest {

	@Test
	void productsAreSentToTheCashRegister(@TempDir Path dir) throws Exception {
		SerialKeypadStandIn register = new SerialKeypadStandIn("ttyECR8");
		try (DbConnection conn = PgTestDb.open(); Statement st = conn.createStatement()) {
			int tva = Pda5ModuleTest.id(st, "insert into tva (cota, casa_marcat) values (19, '1') returning id");
			int cat = Pda5ModuleTest.id(st, "insert into categories (label) values ('sectie_Native') returning id");
			int sub = Pda5ModuleTest.id(st, "insert into subcategories (label, cod_departament, id_tva, id_category) values ('categ_Native', '3', "
					+ tva + ", " + cat + ") returning id");
			int prod = Pda5ModuleTest.id(st, "insert into products (label, cod_bare, id_subcategory, status) values ('Cafea', '5940000027', " + sub + ", 1) returning id");
			conn.commit();
			try {
				new ro.ixsanix.restaurant.modules.nativeonline.Module()
						.start(new String[] { "-nativeonlineParams=/dev/ttyECR8=4800=1=casier1=eager" }, new Hashtable());
				StringBuilder sent = new StringBuilder();
				// Each written value becomes one char, so the output can be matched as text.
				for (int b : register.written)
					sent.append((char) b);
				// The expected line holds the barcode, the label in upper case padded with spaces
				// to a fixed width, department code 3, the seeded subcategory id and 1, and ends
				// with CR LF.
				assertTrue(sent.toString().contains("PLU;5940000027;CAFEA             ;3;" + sub + ";1\r\n"), sent.toString());
				// a product the online shop import adds is sent without asking
				OnlineShopProductsImportModuleTest.importOnce(dir, "Native", OnlineShopProductsImportModuleTest.bean("Native-A", "Ceai", 4, 1, "5940000028"));
				// The text is rebuilt from everything written so far, so this check passes
				// wherever the new line appears in the whole output.
				sent.setLength(0);
				for (int b : register.written)
					sent.append((char) b);
				// Ceai is expected with the seeded subcategory's id because the import's fallback
				// categories, sectie_Native and categ_Native, carry the seeded labels.
				assertTrue(sent.toString().contains("PLU;5940000028;CEAI              ;3;" + sub + ";1\r\n"), sent.toString());
			} finally {
				// deleteImported also removes categ_Native and sectie_Native by label, which takes
				// out the seeded subcategory and category. The tva row is removed separately.
				st.execute("delete from products where id = " + prod);
				OnlineShopProductsImportModuleTest.deleteImported(st, "Native");
				st.execute("delete from tva where id = " + tva);
				conn.commit();
			}
		}
	}
}
