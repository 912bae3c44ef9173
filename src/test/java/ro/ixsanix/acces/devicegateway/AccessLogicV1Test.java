/*
 * Integration test against the test PostgreSQL database. It creates an operator user and a client
 * with a pool and a gym subscription, then feeds card reads from a local device gateway into
 * AccessLogicV1. It checks the relay commands sent back, the access_log rows and the messages
 * written. cleanUp removes what the test created, found by name, card code and the clientId field.
 */
package ro.ixsanix.acces.devicegateway;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ro.ixsanix.utils.db.PgTestDb;
import ro.prinezo.devices.devicegateway.DeviceGatewayGsonClient;
import stubs.DeviceGatewayStandIn;
import unnamed.DbConnection;
import unnamed.DeviceGateway;

class AccessLogicV1Test {
	/**
	 * Gate config: locations lists only the pool, there are readers for in and out, and the relay
	 * codes are 1 inwards and 2 outwards, which the expected OPEN commands echo.
	 */
	static final String CONFIG = "{\"idUser\":1,\"scadeValoareContInwards\":true,\"locations\":[\"Piscina\"],\"gateName\":\"Poarta1\","
			+ "\"inReaderDevice\":\"turnichet1.reader_IN\",\"outReaderDevice\":\"turnichet1.reader_OUT\",\"relayDevice\":\"turnichet1.relay\","
			+ "\"openRelayInwardsCodes\":[1],\"openRelayOutwardsCodes\":[2]}";
	int clientId;

	@AfterEach
	void cleanUp() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			// access_log goes first, and subscriptions before contract_types, whose rows are kept
			// while any subscription still uses them.
			st.executeUpdate("delete from access_log where id_user in (select id from users where name = 'h9 Paznic') or id_client = " + clientId);
			st.executeUpdate("delete from subscriptions where card_code in ('00010:00300', '00011:00400')");
			st.executeUpdate("delete from contract_types where name in ('Piscina', 'Sala') and id not in (select id_contract_type from subscriptions)");
			st.executeUpdate("delete from users where name = 'h9 Paznic'");
			st.executeUpdate("delete from messaging where channel = 'ACCESS_CONTROL_CHANNEL' and (text like '%000__:00%' or text like '%Ionescu Maria%')");
			TestClients.delete(st, clientId);
			c.commit();
		}
	}

	private static int insert(Statement st, String sql) throws Exception {
		// Appends returning id, so the sql must be a single-row insert; the new row's id is
		// returned.
		try (ResultSet rs = st.executeQuery(sql + " returning id")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	private static List<String> rows(String sql) throws Exception {
		List<String> r = new ArrayList<>();
		// Reads the first column of each row as text, on its own connection.
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next())
				r.add(rs.getString(1));
			c.commit();
		}
		return r;
	}

	@Test
	void cardsAtTheGatesAreLetInOrRefusedLoggedAndTheRelayOpened() throws Exception {
		try (DbConnection c = PgTestDb.open(); Statement st = c.createStatement()) {
			insert(st, "insert into users (name, card_code) values ('h9 Paznic', '00001:00002')");
			clientId = TestClients.insert(st, "Ionescu Maria");
			int pool = insert(st, "insert into contract_types (name) values ('Piscina')");
			int gym = insert(st, "insert into contract_types (name) values ('Sala')");
			st.executeUpdate("insert into subscriptions (id_client, id_contract_type, card_code, name, status, valid_to) values ("
					+ clientId + ", " + pool + ", '00010:00300', 'Piscina lunar', 1, '2027-01-31'), ("
					+ clientId + ", " + gym + ", '00011:00400', 'Sala lunar', 1, '2027-01-31')");
			// Committed before the gateway starts so the rows are visible to connections other
			// than this one.
			c.commit();
		}
		File cfgFile = File.createTempFile("gate", ".json");
		Files.writeString(cfgFile.toPath(), CONFIG);
		// Port 0 lets the system pick a free port, which getPort reads back.
		try (DeviceGatewayStandIn gate = new DeviceGatewayStandIn("127.0.0.1", 0)) {
			DeviceGateway gw = DeviceGateway.getInstance();
			new AccessLogicV1(AccessLogicV1Configs.readFromFile(cfgFile.getPath()), gw);
			gate.deviceRead("turnichet1", "reader_IN", "00 01 00 02"); // operator
			gate.deviceRead("turnichet1", "reader_IN", "00 0A 01 2C"); // pool subscription
			gate.deviceRead("turnichet1", "reader_IN", "00 0B 01 90"); // gym subscription only
			gate.deviceRead("turnichet1", "reader_IN", "00 63 00 63"); // unknown card
			gate.deviceRead("turnichet1", "reader_IN", "XYZ"); // bad frame
			gate.deviceRead("turnichet1", "reader_OUT", "00 0A 01 2C");
			gw.gatewayClient = new DeviceGatewayGsonClient("127.0.0.1", gate.getPort());
			// Waits up to 100 times 100 ms for three commands, then 500 ms more so an extra
			// command would also show up before the client is cleared.
			for (int i = 0; i < 100 && gate.commands.size() < 3; i++)
				Thread.sleep(100);
			Thread.sleep(500);
			gw.gatewayClient = null;

			List<String> opened = new ArrayList<>();
			gate.commands.forEach(o -> opened.add(o.get("targetDeviceName").getAsString() + " " + o.get("command").getAsString()));
			// The operator and the pool card open the relay going in, and the pool card opens it
			// going out. The gym-only card, the unknown card and the bad frame open nothing.
			assertEquals(List.of("relay OPEN 1", "relay OPEN 1", "relay OPEN 2"), opened);
		}
		assertEquals(List.of("IN"), rows("select direction from access_log where id_user in (select id from users where name = 'h9 Paznic')"));
		// The refused gym card adds no row for the client, only the pool card's IN and OUT.
		assertEquals(List.of("IN", "OUT"), rows("select direction from access_log where id_client = " + clientId + " order by id"));
		List<String> msgs = rows("select text from messaging where channel = 'ACCESS_CONTROL_CHANNEL' and (text like '%000__:00%' or text like '%Ionescu Maria%') order by id");
		// The three matched messages come in order: the valid pool entry, the gym card with no
		// valid subscription, then the unknown card.
		assertEquals(3, msgs.size(), msgs.toString());
		assertTrue(msgs.get(0).contains("Ionescu Maria (valabil 31.01.2027)"), msgs.get(0));
		assertTrue(msgs.get(1).contains("Nici un ab valid pt : Ionescu Maria card : 00011:00400"), msgs.get(1));
		assertTrue(msgs.get(2).contains("Card necunoscut 00099:00099"), msgs.get(2));
		cfgFile.delete();
	}
}
