/*
 * Static helpers and shared state for the app: the application context, the open popup, a weakly
 * held entry list and a lazily built period formatter sit beside Joda-Time formatters,
 * overflow-checked arithmetic, field range checks, drawable tinting, binary decoding of durations
 * and zones, and asset reading. The helpers do not depend on each other. Only getAppContext needs
 * appContext to be assigned first, and MoonPainter's static initialiser calls it.
 */
package app.galtezo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;
import org.joda.time.tz.DateTimeZoneBuilder;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AppUtils {
    /**
     * Weakly held, so get() may return null once the garbage collector clears the list.
     */
    public static WeakReference<ArrayList<HolidayEntry>> cachedItems;
    /**
     * PopupDismissListener sets this back to null when the popup is dismissed.
     */
    public static PopupWindow currentPopup;
    public static Context appContext;
    public static PeriodFormatter periodFormatter;

    public static DateTimeFormatter getDateFormatter() {
        return ISODateTimeFormat.date();
    }

    public static PeriodFormatter getPeriodFormatter() {
        // Built once in ISO 8601 period style. Each suffix belongs to the field before it and
        // shows only when that field prints, and T appears only when a time field follows, so one
        // day and two hours prints as P1DT2H and the two M suffixes stay apart.
        if (AppUtils.periodFormatter == null) {
            PeriodFormatterBuilder formatterBuilder = new PeriodFormatterBuilder();
            formatterBuilder.appendLiteral("P");
            formatterBuilder.appendYears();
            formatterBuilder.appendSuffix("Y");
            formatterBuilder.appendMonths();
            formatterBuilder.appendSuffix("M");
            formatterBuilder.appendWeeks();
            formatterBuilder.appendSuffix("W");
            formatterBuilder.appendDays();
            formatterBuilder.appendSuffix("D");
            formatterBuilder.appendSeparatorIfFieldsAfter("T");
            formatterBuilder.appendHours();
            formatterBuilder.appendSuffix("H");
            formatterBuilder.appendMinutes();
            formatterBuilder.appendSuffix("M");
            formatterBuilder.appendSecondsWithOptionalMillis();
            formatterBuilder.appendSuffix("S");
            AppUtils.periodFormatter = formatterBuilder.toFormatter();
        }

        return AppUtils.periodFormatter;
    }

    public static final Drawable withColor(Drawable drawable, int color) {
        if (drawable == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(drawable, "$this$withColor");
            throw null;
        }
        // mutate() gives the drawable its own state, so the filter does not reach other drawables
        // that share the same resource.
        Drawable wrapper = drawable.mutate();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(wrapper, "mutate()");
        // SRC_IN paints the given colour over the drawable's pixels in place of their own colour,
        // keeping their alpha, so transparent areas stay transparent.
        wrapper.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return wrapper;
    }

    public static long addExact(long x, long y) {
        long r = x + y;
        // Overflow: both operands share a sign that the sum does not have
        if ((x ^ r) < 0L && (x ^ y) >= 0L) {
            // Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE: both operands are positive and the sum
            // is negative, so this branch throws.
            StringBuilder message = new StringBuilder();
            message = message.append("The calculation caused an overflow: ");
            message = message.append(x);
            message = message.append(" + ");
            message = message.append(y);
            throw new ArithmeticException(message.toString());
        } else {
            return r;
        }
    }

    public static long subtractExact(long x, long y) {
        long r = x - y;
        // Overflow needs operands of opposite sign and gives a result whose sign differs from x,
        // which makes both XORs and their AND negative; Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE
        // and throws.
        if (((x ^ r) & (x ^ y)) < 0L) {
            StringBuilder message = new StringBuilder();
            message = message.append("The calculation caused an overflow: ");
            message = message.append(x);
            message = message.append(" - ");
            message = message.append(y);
            throw new ArithmeticException(message.toString());
        } else {
            return r;
        }
    }

    public static void checkRange(DateTimeField field, int value, int min, int max) {
        // Both bounds are inclusive; the second overload does the same for callers that hold only
        // the field type.
        if (value < min || value > max) {
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }

    public static void checkRange(DateTimeFieldType field, int value, int min, int max) {
        if (value < min || value > max) {
            throw new IllegalFieldValueException(field, Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }

    public static long multiplyExact(long x, int multiplier) {
        // -1, 0 and 1 skip the multiplication, and for 0 this also spares the check below a
        // division by zero.
        switch(multiplier) {
            case -1:
                // Negating Long.MIN_VALUE yields itself, and Long.MIN_VALUE / -1 is Long.MIN_VALUE
                // again, so the division check could not catch this case.
                if (x == -9223372036854775808L) {
                    StringBuilder message = new StringBuilder();
                    message = message.append("Multiplication overflows a long: ");
                    message = message.append(x);
                    message = message.append(" * ");
                    message = message.append(multiplier);
                    throw new ArithmeticException(message.toString());
                }

                return -x;
            case 0:
                return 0L;
            case 1:
                return x;
            default:
                long r = x * (long)multiplier;
                // Dividing back gives x only if nothing was lost: 2^62 * 2 wraps to
                // Long.MIN_VALUE, and that divided by 2 is -2^62, not x, so it throws.
                if (r / (long)multiplier == x) {
                    return r;
                } else {
                    StringBuilder message = new StringBuilder();
                    message = message.append("Multiplication overflows a long: ");
                    message = message.append(x);
                    message = message.append(" * ");
                    message = message.append(multiplier);
                    throw new ArithmeticException(message.toString());
                }
        }
    }

    public static final Context getAppContext() {
        Context context = AppUtils.appContext;
        // Throws Kotlin's UninitializedPropertyAccessException naming appContext.
        if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        } else {
            return context;
        }

    }

    public static boolean areEqual(Object a, Object b) {
        if (a == b) {
            return true;
        } else {
            // Two nulls already matched above, so exactly one null here means unequal.
            return a != null && b != null ? a.equals(b) : false;
        }
    }

    public static int toIntExact(long value) {
        if (value >= -2147483648L && value <= 2147483647L) {
            return (int)value;
        } else {
            throw new ArithmeticException("Value cannot fit in an int: " + value);
        }
    }

    public static long readDuration(DataInput input) throws IOException {
        int header;
        long millis;
        long multiplier;
        // Reads a millisecond duration from 1, 4, 5 or 9 bytes in total; the first byte is read as
        // 0 to 255.
        header = input.readUnsignedByte();
        // The top two bits of the first byte select the encoding
        switch(header >> 6) {
            case 1:
                // The header's low six bits, sign-extended, come before three more bytes to form a
                // 30-bit signed count of minutes.
                millis = (long)(header << 26 >> 2 | input.readUnsignedByte() << 16 | input.readUnsignedByte() << 8 | input.readUnsignedByte());
                multiplier = 60000L;
                break;
            case 2:
                // The header's low six bits, sign-extended, come before four more bytes to form a
                // 38-bit signed count of seconds.
                millis = (long) header << 58 >> 26 | input.readUnsignedByte() << 24 | input.readUnsignedByte() << 16 | input.readUnsignedByte() << 8 | input.readUnsignedByte();
                multiplier = 1000L;
                break;
            case 3:
                return input.readLong();
            default:
                // When the top bits are 00, the low six bits are a signed count from -32 to 31 of
                // 30-minute units, so 0x02 gives 3,600,000 ms and 0x3F gives -1,800,000 ms.
                millis = (long)(header << 26 >> 26);
                multiplier = 1800000L;
        }

        return millis * multiplier;
    }

    public static DateTimeZone readZone(DataInput input, String id) throws IOException {
        return DateTimeZoneBuilder.readFrom(input, id);
    }

    public static DateTimeZone readZone(InputStream stream, String id) throws IOException {
        // A stream that is already a DataInput is used as is; any other stream is wrapped in a
        // DataInputStream.
        if (stream instanceof DataInput) {
            return readZone((DataInput) stream, id);
        }
        return readZone((DataInput) new DataInputStream(stream), id);
    }

    public static String readAsset(AssetManager assets, String fileName) {
        try {
            InputStream is = assets.open(fileName);
            // The buffer is sized from available() and filled by one read, then decoded with the
            // platform default charset; an IOException comes back wrapped in RuntimeException.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer);
            return text;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
