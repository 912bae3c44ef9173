/*
 * Checks that the program's shared Gson instance, AppInfo.gson, turns dao beans into JSON and back
 * without losing fields, including nested beans, enums and malformed input.
 */
package ro.prinezo.android.foodtablet.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.android.foodtablet.dao.headerbeans.AvizHeader;
import unnamed.AppInfo;

class BeanJsonTest {

	@Test
	void locationRoundTripThroughProgramGson() {
		Files file = new Files();
		file.setId(7);
		Location loc = new Location("Terasa", true, new Date(1_700_000_000_000L), file);
		loc.setId(3);

		// The JSON key for the name is "nume", so the test also pins the field name that other
		// readers of this JSON depend on.
		String json = AppInfo.gson.toJson(loc);
		assertTrue(json.contains("\"nume\":\"Terasa\""), json);
		Location back = AppInfo.gson.fromJson(json, Location.class);

		assertEquals(3, back.getId());
		assertEquals("Terasa", back.getNume());
		assertTrue(back.isStatus());
		// 1_700_000_000_000 ms is a whole second, so this equality still holds under a date format
		// that drops milliseconds.
		assertEquals(loc.getData_creare(), back.getData_creare());
		// Only the id of the nested Files bean is checked after the round trip.
		assertEquals(7, back.getId_file().getId());
	}

	@Test
	void malformedFieldsAreHandledAsTheAdapterSays() {
		// a boolean where the name is expected becomes its text; null cannot clear status;
		// unknown names are skipped
		Location back = AppInfo.gson.fromJson("{\"nume\":true,\"status\":null,\"noSuchField\":[1,2],\"id\":null}", Location.class);
		assertEquals("true", back.getNume());
		// An explicit null id stays null rather than becoming zero.
		assertNull(back.getId());
		// A top-level JSON null gives a null bean, not an empty one.
		assertNull(AppInfo.gson.fromJson("null", Location.class));
	}

	@Test
	void orderEnumsAndNestedBeansRoundTrip() {
		Orders order = new Orders();
		order.setId(11);
		order.setStatus_comanda(Enums.status_comanda.LaPlata);
		order.setTIPORDER(Enums.TIP_ORDER.APROVIZIONARE);
		order.setAviz_numar(42L);
		order.setChitanta_platit(12.5);
		order.setAvizHeader(new AvizHeader());
		// The order is serialized and parsed back in one step, so the enum values and the nested
		// AvizHeader must be written in a form the same adapter can read.
		Orders back = AppInfo.gson.fromJson(AppInfo.gson.toJson(order), Orders.class);
		assertEquals(Enums.status_comanda.LaPlata, back.getStatus_comanda());
		assertEquals(Enums.TIP_ORDER.APROVIZIONARE, back.getTIPORDER());
		assertEquals(42L, back.getAviz_numar());
		assertEquals(12.5, back.getChitanta_platit());
		assertNotNull(back.getAvizHeader());
	}
}
