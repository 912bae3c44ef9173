package unnamed;

/** States of a tyre storage fisa; state is the value kept in hotel_anvelope_fise.stare. */
public enum FisaState {
	TEMPORAR(1, "Temporara"), PLATIT_AVANS(2, "Platit avans"), CONTRACT_PRINTED(3, "Contract tiparit"),
	DEPOZITATA(4, "Depozitata"), PLATITA_INTEGRAL(5, "Platita integral"), RESTITUIRE_PRINTED(6, "Restituita"),
	DELETED(7, "Stearsa");

	/**
	 * of() looks up this number, not the ordinal, so constants may be reordered but their numbers
	 * must stay.
	 */
	public final int state;
	public final String label;

	FisaState(int state, String label) {
		this.state = state;
		this.label = label;
	}

	public static FisaState of(int state) {
		for (FisaState s : values())
			if (s.state == state)
				return s;
		// An unknown stored value gives null.
		return null;
	}

	@Override
	public String toString() {
		return label;
	}
}
