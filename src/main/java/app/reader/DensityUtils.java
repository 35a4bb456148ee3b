package app.reader;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtils {

    /**
     * The given density-independent size in pixels of the context's display.
     */
    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The number as the titles print it before "-a": 5 gives "5", as in "Duminica a 5-a".
     */
    public static String toOrdinal(int number) {
        return String.valueOf(number);
    }
}
