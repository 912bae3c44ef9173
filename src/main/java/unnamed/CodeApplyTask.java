/*
 * Event-thread step of pattern reading: it replaces the typed buffer with the extracted card code
 * and closes the login dialog.
 */
package unnamed;

final class CodeApplyTask implements Runnable {

    private PatternCodeReader reader;
    private String code;

    CodeApplyTask(PatternCodeReader reader, String code) {
        this.reader = reader;
        this.code = code;
    }

    public final void run() {
        reader.dialog.codAutentificare = code;
        reader.dialog.dispose();
    }
}
