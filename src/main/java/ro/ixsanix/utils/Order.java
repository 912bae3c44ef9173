package ro.ixsanix.utils;

/** A local order (orders row) as created by RestLogic.createOrder. */
public class Order {
	private final int id;
	/**
	 * null until setExternalId; id cannot change after construction.
	 */
	private String externalId;

	public Order(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
