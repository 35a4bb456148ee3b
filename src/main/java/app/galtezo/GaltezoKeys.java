package app.galtezo;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Keys for the galtezo URI and date, and a shared date format.
 */
public final class GaltezoKeys {
    public static final String getUriKey() {
        return "galtezo.uri";
    }

    public static final String getDateKey() {
        return "galtezo.date";
    }

    public static final DateTimeFormatter dateFormat;

    static {
        // Full weekday, day and full month name with no year, in the Romanian locale.
        dateFormat = DateTimeFormat.forPattern("EEEE, d MMMM").withLocale(Constants.ROMANIAN_LOCALE);
    }
}
