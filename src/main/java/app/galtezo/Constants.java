/*
 * Holds app-wide constants: a Romanian Locale, the preference key string and data version 1.
 */
package app.galtezo;

import java.util.Locale;

public final class Constants {

    public static final Locale ROMANIAN_LOCALE = new Locale("ro");

    public static final String getPreferenceKey() {
        return "galtezo.date";
    }

    public static final int getDataVersion() { return 1; }
}
