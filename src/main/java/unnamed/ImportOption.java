package unnamed;

// What a product import may change.
public enum ImportOption {
	PRICES, AVAILABLE_IN_THIS_ROLE, WEIGHT_MODIFIER
}
