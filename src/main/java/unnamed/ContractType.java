package unnamed;

/** A kind of subscription contract (table contract_types). */
public class ContractType {
	/**
	 * Row id in contract_types; name is the label that is shown.
	 */
	public int id;
	public String name;
}
