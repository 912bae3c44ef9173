package ro.ixsanix.print.printers.epson;

/** Chinese TM-U220 compatible printer: starts in Chinese character mode, so FS . (back to single byte text) follows ESC @. */
public class ChineseTMU220 extends TMU220 {
	@Override
	protected byte[] getInitSequence() {
		// FS . must follow ESC @, since the reset puts the printer back into its Chinese start-up
		// mode.
		return new byte[] { 0x1B, '@', 0x1C, '.' };
	}
}
