/*
 * Tests ClientPersFizica's JSON writing and reading with the program's Gson, and its equals and
 * hashCode.
 */
package ro.ixsanix.clienti;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.Date;

import org.junit.jupiter.api.Test;

import unnamed.AppInfo;
import unnamed.FieldIndexAdapter;
import unnamed.JsonFieldNames;

class ClientModelTest {
	private final Gson gson = AppInfo.gson;

	private ClientPersFizica read(String json) throws Exception {
		ClientPersFizica c = new ClientPersFizica();
		// Each read fills a fresh object through fromJson with a new FieldIndexAdapter.
		c.fromJson(gson, new JsonReader(new StringReader(json)), new FieldIndexAdapter());
		return c;
	}

	@Test
	void personJsonRoundTripKeepsOwnAndClientFields() throws Exception {
		ClientPersFizica p = new ClientPersFizica(7, 3, 0, 0, "Ion", "Popescu", "Cluj", "Str. A|Nr. 3", 0, 0, "0740",
				"x", "y", "z", "w", "Sibiu", "RO", "romana", new Date(86_400_000L), new Timestamp(1_000_000L));
		p.setObservatii("vip");
		p.setEmail("ion@example.ro");
		StringWriter out = new StringWriter();
		p.toJson(gson, new JsonWriter(out), new JsonFieldNames());
		// The written key is the lower-case firstname.
		assertTrue(out.toString().contains("\"firstname\":\"Ion\""), out.toString());

		ClientPersFizica back = read(out.toString());
		// Besides equals, the test checks the observations, the address with its pipe separator,
		// the email in the contact text, and the lower-case full name with the surname first.
		assertEquals(p, back);
		assertEquals("vip", back.getObservatii());
		assertEquals("Str. A|Nr. 3", back.getAddressAsString());
		assertTrue(back.getDateContact("; ").contains("Email: ion@example.ro"));
		assertEquals("popescu ion", back.getFullNameLowerCase());
	}

	@Test
	void equalClientsHaveEqualHashCodes() {
		// differ only in identity-card and passport ids, which equals does not compare
		ClientPersFizica p = new ClientPersFizica(7, 3, 1, 2, "Ion", "Popescu", "Cluj", "", 0, 0, "", "", "", "", "", "", "", "", null, null);
		ClientPersFizica q = new ClientPersFizica(7, 3, 5, 6, "Ion", "Popescu", "Cluj", "", 0, 0, "", "", "", "", "", "", "", "", null, null);
		assertEquals(p, q);
		// Objects that are equal must have equal hash codes, so hashCode must also leave out the
		// two document ids.
		assertEquals(p.hashCode(), q.hashCode());
	}

	@Test
	void nonIntegerIdIsASyntaxError() {
		// A fractional value for the integer person id must fail as a JSON syntax error.
		assertThrows(JsonSyntaxException.class, () -> read("{\"idPersFizica\": 1.5}"));
	}
}
