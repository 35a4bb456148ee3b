package app.galtezo;

import h.b.a.g0.a_2;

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

    public static final h.b.a.g0.b_2 dateFormat;

    static {
        // Full weekday, day and full month name with no year, in the Romanian locale.
        dateFormat = a_2.a("EEEE, d MMMM").a(Constants.ROMANIAN_LOCALE);
    }
}
