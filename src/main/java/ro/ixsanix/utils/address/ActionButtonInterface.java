package ro.ixsanix.utils.address;

// A button of the address editor (named by class in the header JSON) that fills address fields itself.
public interface ActionButtonInterface {
	String getButtonText();

	/**
	 * Returns nothing, so any result has to be written into address.
	 */
	void doAction(StructuredAddress address);
}
