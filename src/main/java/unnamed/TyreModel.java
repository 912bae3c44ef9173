package unnamed;

import java.util.Objects;

/** A tyre model under its code (anvelope_modele); equal by code. */
public final class TyreModel {
	public String code, brand, name, loadIndex, speedIndex;

	@Override
	public boolean equals(Object o) {
		// Equal by code only; toString prints a null part as "null".
		return o instanceof TyreModel && Objects.equals(code, ((TyreModel) o).code);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(code);
	}

	@Override
	public String toString() {
		return code + " " + brand + " " + name;
	}
}
