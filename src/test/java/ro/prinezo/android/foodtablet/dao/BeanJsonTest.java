package ro.prinezo.android.foodtablet.dao;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;

import org.junit.jupiter.api.Test;

import unnamed.AppInfo;

class BeanJsonTest {

	@Test
	void locationRoundTripThroughProgramGson() {
		Files file = new Files();
		file.setId(7);
		Location loc = new Location("Terasa", true, new Date(1_700_000_000_000L), file);
		loc.setId(3);

		String json = AppInfo.gson.toJson(loc);
		assertTrue(json.contains("\"nume\":\"Terasa\""), json);
		Location back = AppInfo.gson.fromJson(json, Location.class);

		assertEquals(3, back.getId());
		assertEquals("Terasa", back.getNume());
		assertTrue(back.isStatus());
		assertEquals(loc.getData_creare(), back.getData_creare());
		assertEquals(7, back.getId_file().getId());
	}

	@Test
	void malformedFieldsAreHandledAsTheAdapterSays() {
		// a boolean where the name is expected becomes its text; null cannot clear status;
		// unknown names are skipped
		Location back = AppInfo.gson.fromJson("{\"nume\":true,\"status\":null,\"noSuchField\":[1,2],\"id\":null}", Location.class);
		assertEquals("true", back.getNume());
		assertNull(back.getId());
		assertNull(AppInfo.gson.fromJson("null", Location.class));
	}
}
