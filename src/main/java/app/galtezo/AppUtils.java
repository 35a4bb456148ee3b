package app.galtezo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import h.b.a.h0.a_2;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class AppUtils {
    /**
     * Held weakly, so the list can be collected; callers must handle a cleared reference.
     */
    public static WeakReference<ArrayList<ListItem>> cachedItems;
    public static PopupWindow currentPopup;
    public static Context appContext;
    public static h.b.a.g0.m periodFormatter;

    public static h.b.a.g0.b_2 getDateFormatter() {
        return h.b.a.g0.h_2.o;
    }

    /**
     * Built on the first call and cached afterwards. The layout follows ISO-8601 periods: P, then
     * Y, M, W, D, then after T, H, M, S. The two M suffixes are told apart by their side of T.
     */
    public static h.b.a.g0.m getPeriodFormatter() {
        if (AppUtils.periodFormatter == null) {
            h.b.a.g0.n formatterBuilder = new h.b.a.g0.n();
            formatterBuilder.a();
            h.b.a.g0.n.e_2 prefix = new h.b.a.g0.n.e_2("P");
            formatterBuilder.a(prefix, prefix);
            formatterBuilder.a(0);
            formatterBuilder.a("Y");
            formatterBuilder.a(1);
            formatterBuilder.a("M");
            formatterBuilder.a(2);
            formatterBuilder.a("W");
            formatterBuilder.a(3);
            formatterBuilder.a("D");
            formatterBuilder.a("T", "T", null, false, true);
            formatterBuilder.a(4);
            formatterBuilder.a("H");
            formatterBuilder.a(5);
            formatterBuilder.a("M");
            formatterBuilder.a(9);
            formatterBuilder.a("S");
            AppUtils.periodFormatter = formatterBuilder.b();
        }

        return AppUtils.periodFormatter;
    }

    public static final Drawable withColor(Drawable drawable, int color) {
        if (drawable == null) {
            e.j.c.d_2.a("$this$withColor");
            throw null;
        }
        // mutate() keeps the filter from reaching other drawables that share this constant state.
        Drawable wrapper = drawable.mutate();
        e.j.c.d_2.a(wrapper, "mutate()");
        // SRC paints the given colour over the drawable's pixels in place of their own colour.
        wrapper.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC));
        return wrapper;
    }

    public static long addExact(long x, long y) {
        long r = x + y;
        // Overflow: both operands share a sign that the sum does not have
        if ((x ^ r) < 0L && (x ^ y) >= 0L) {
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
        // Overflow happens when x and y differ in sign and the result's sign differs from x.
        // Example: Long.MIN_VALUE - 1 gives a positive result and throws.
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

    /**
     * Both bounds are inclusive: value == min or value == max passes.
     */
    public static void checkRange(h.b.a.c_2 field, int value, int min, int max) {
        if (value < min || value > max) {
            throw new h.b.a.l(field.g(), Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }

    public static void checkRange(h.b.a.d_2 field, int value, int min, int max) {
        if (value < min || value > max) {
            throw new h.b.a.l(field, Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max));
        }
    }

    public static long multiplyExact(long x, int multiplier) {
        switch(multiplier) {
            case -1:
                // -Long.MIN_VALUE wraps back to Long.MIN_VALUE, so this value cannot be negated.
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
                // A wrapped product does not divide back to x. Example: Long.MAX_VALUE * 2 gives
                // -2, and -2 / 2 is -1, not x.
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

    /**
     * Throws until appContext has been assigned; MoonPainter's static block depends on this.
     */
    public static final Context getAppContext() {
        Context context = AppUtils.appContext;
        if (context == null) {
            e.j.c.d_2.b("appContext");
            throw null;
        } else {
            return context;
        }

    }

    /**
     * Two nulls are equal. Exactly one null gives false without calling equals.
     */
    public static boolean areEqual(Object a, Object b) {
        if (a == b) {
            return true;
        } else {
            return a != null && b != null ? a.equals(b) : false;
        }
    }

    public static int toIntExact(long value) {
        // Both int limits are inclusive.
        if (value >= -2147483648L && value <= 2147483647L) {
            return (int)value;
        } else {
            throw new ArithmeticException("Value cannot fit in an int: " + value);
        }
    }

    /**
     * The first byte's top two bits pick the form. 0 means the low 6 bits, signed, times 30
     * minutes: header 0x02 gives 3,600,000 ms. 1 means a 30-bit signed minute count over 4 bytes.
     * 2 means a 38-bit signed second count over 5 bytes. 3 means a raw 8-byte millisecond value.
     */
    public static long readDuration(DataInput input) throws IOException {
        int header;
        long millis;
        long multiplier;
        header = input.readUnsignedByte();
        // The top two bits of the first byte select the encoding
        switch(header >> 6) {
            case 1:
                millis = (long)(header << 26 >> 2 | input.readUnsignedByte() << 16 | input.readUnsignedByte() << 8 | input.readUnsignedByte());
                multiplier = 60000L;
                break;
            case 2:
                millis = (long) header << 58 >> 26 | input.readUnsignedByte() << 24 | input.readUnsignedByte() << 16 | input.readUnsignedByte() << 8 | input.readUnsignedByte();
                multiplier = 1000L;
                break;
            case 3:
                return input.readLong();
            default:
                millis = (long)(header << 26 >> 26);
                multiplier = 1800000L;
        }

        return millis * multiplier;
    }

    /**
     * The first byte picks the zone form; any other byte throws IOException. The two durations in
     * the fixed form are cast to int.
     */
    public static h.b.a.g_2 readZone(DataInput input, String id) throws IOException {
        switch (input.readUnsignedByte()) {
            case 67:
                return a_2.a(h.b.a.h0.d_2.a(input, id));
            case 70:
                h.b.a.h0.g_2 zone = new h.b.a.h0.g_2(id, input.readUTF(), (int) readDuration(input), (int) readDuration(input));
                // A zone equal to h.b.a.g_2.c_4 is returned as that shared instance.
                return zone.equals(h.b.a.g_2.c_4) ? h.b.a.g_2.c_4 : zone;
            case 80:
                return h.b.a.h0.d_2.a(input, id);
            default:
                throw new IOException("Invalid encoding");
        }
    }

    public static h.b.a.g_2 readZone(InputStream stream, String id) throws IOException {
        if (stream instanceof DataInput) {
            return readZone((DataInput) stream, id);
        }
        // Streams that are already DataInput are read directly; others are wrapped.
        return readZone((DataInput) new DataInputStream(stream), id);
    }

    /**
     * Text is decoded with the platform default charset. IOException is rethrown unchecked.
     */
    public static String readAsset(AssetManager assets, String fileName) {
        try {
            InputStream is = assets.open(fileName);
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
