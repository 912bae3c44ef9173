package ro.ixsanix.utils.geolocation.openstreetmap;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import unnamed.AppInfo;

class NominatimServiceBeanTest {

	@Test
	void geocodingReplyIsReadIntoTheBeans() {
		// a Nominatim search reply: unknown fields (nested ones too) are skipped, a null number
		// keeps the field, a boolean for a text field becomes its text, a null text clears it
		String reply = "[{\"place_id\":251006129,\"licence\":\"Data (c) OSM\",\"osm_type\":\"way\",\"osm_id\":25358920,"
				+ "\"lat\":\"44.4361414\",\"lon\":\"26.1027202\",\"category\":\"highway\",\"type\":\"primary\",\"place_rank\":26,"
				+ "\"display_name\":\"Calea Victoriei, Bucuresti, Romania\",\"address\":{\"road\":\"Calea Victoriei\"},"
				+ "\"boundingbox\":[\"44.43\",\"44.44\"]},"
				+ "{\"place_id\":7,\"lat\":null,\"lon\":1.5,\"type\":true,\"category\":null,\"display_name\":\"X\"}]";

		// These rules must hold for the shared AppInfo.gson. lat and lon arrive as strings and
		// must be parsed to doubles.
		NominatimServiceBean[] beans = AppInfo.gson.fromJson(reply, NominatimServiceBean[].class);

		assertEquals(2, beans.length);
		assertEquals(44.4361414, beans[0].getLatitude(), 1e-9);
		assertEquals(26.1027202, beans[0].getLongitude(), 1e-9);
		assertEquals("Calea Victoriei, Bucuresti, Romania", beans[0].getDisplay_name());
		assertEquals("highway", beans[0].getCategory());
		assertEquals("primary", beans[0].getType());
		// osm_id and place_rank are read as longs.
		assertEquals(25358920L, beans[0].osm_id);
		assertEquals(26L, beans[0].place_rank);
		// The null lat leaves the field at its default 0.0.
		assertEquals(0.0, beans[1].getLatitude());
		assertEquals("true", beans[1].getType());
		assertNull(beans[1].getCategory());
	}
}
