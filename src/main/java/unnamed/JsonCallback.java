package unnamed;

/**
 * Receives the reply of a JSON request sent through JsonSyncService (null when the peer had no answer).
 */
public interface JsonCallback {

	/**
	 * Implementations must accept null.
	 */
	void onReply(String json);
}
