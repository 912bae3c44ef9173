package unnamed;

import java.sql.SQLException;

import ro.ixsanix.utils.messaging.db.MessengerDao;

/**
 * Posts messages on a channel (table messaging) in the current transaction of the thread.
 */
public final class MessagePublisher {
	private static MessagePublisher instance;

	public static synchronized MessagePublisher getInstance() {
		if (instance == null)
			instance = new MessagePublisher();
		return instance;
	}

	/** validUntil in minutes since the epoch, as TimeUtils.now() counts. */
	public void publish(String channel, String text, long validUntil) throws SQLException {
		// Minutes become milliseconds: 28,000,000 becomes 1,680,000,000,000. It uses the thread's
		// connection, so the insert commits or rolls back with that transaction.
		new MessengerDao(DbSessionManager.getInstance().getConnection()).insert(channel, text, validUntil * 60000L);
	}
}
