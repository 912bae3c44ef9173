package unnamed;

import java.text.SimpleDateFormat;

/**
 * This class holds a shared date format.
 */
public final class DateFormats {

    /**
     * A SimpleDateFormat object that formats a Date object to a string representation
     * in the yyyy-MM-dd format.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

}
