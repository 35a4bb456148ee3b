/*
 * Checks DayDecoratorResolver under Robolectric: parseCross turns a level mark and optional
 * DayColors into a sign and colour, and getDecorator turns a date into a sign, a colour, a fasting
 * flag and a mark flag. The helpers pass the input as the assertion message, so a failure names
 * its case.
 */
package app.scripture.calendar;

import static org.junit.Assert.*;

import android.graphics.Color;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar's day signs and colours (Easter 2025: 20 April; 2026: 12 April). */
@RunWith(RobolectricTestRunner.class)
public class DayDecoratorResolverTest {
    private final DayDecoratorResolver resolver = new DayDecoratorResolver(RuntimeEnvironment.getApplication());
    private static final DayColors COLORS = new DayColors(Color.BLUE, Color.GREEN);

    private void cross(String level, DayColors colors, String cross, int color) {
        assertEquals(level, new CrossColor(cross, color), resolver.parseCross(level, colors));
    }

    private void deco(String date, DayColors colors, String cross, int color, boolean fasting, boolean mark) {
        assertEquals(date, new DayDecorator(cross, color, fasting, mark), resolver.getDecorator(LocalDate.parse(date), colors));
    }

    @Test
    public void parseCross() {
        // "+" gives red, "X" the first DayColors colour or black without colours, brackets stay
        // around the cross, and a null or unknown mark gives no sign in the second colour or,
        // without colours, gray.
        cross("+", COLORS, "†", Color.RED);
        cross("X", null, "†", Color.BLACK);
        cross("X", COLORS, "†", Color.BLUE);
        cross("+)", COLORS, "†)", Color.RED);
        cross("X)", COLORS, "†)", Color.BLUE);
        cross("(+)", COLORS, "(†)", Color.RED);
        cross(null, null, "", Color.GRAY);
        cross(null, COLORS, "", Color.GREEN);
        cross("?", COLORS, "", Color.GREEN);
    }

    @Test
    public void decoratorFromDataHolidaysAndEaster() {
        deco("2025-12-16", null, "", Color.GRAY, true, false);
        deco("2025-12-12", COLORS, "†", Color.BLUE, true, false);
        // a Sunday after Pentecost is no feast: the day's sign, in red
        deco("2025-12-14", null, "", Color.RED, true, false);
        deco("2025-12-27", null, "†", Color.RED, false, false);
        // no data: a fresh decorator, not the shared one
        DayDecorator none = resolver.getDecorator(new LocalDate(2026, 1, 15), null);
        // 0xFF888888 equals Color.GRAY; the object must be new, not the resolver's shared
        // defaultDecorator.
        assertEquals(new DayDecorator("", 0xFF888888, false, false), none);
        assertNotSame(resolver.defaultDecorator, none);
        // around Easter (12 April 2026); the six days before it are accented, even a fasting feast
        deco("2026-04-05", null, "(†)", Color.RED, true, false);
        deco("2026-04-08", null, "", Color.BLACK, true, false);
        deco("2026-04-10", null, "(†)", Color.BLACK, true, true);
        deco("2026-04-12", null, "(†)", Color.RED, false, false);
        deco("2026-04-13", null, "", Color.RED, false, false);
        deco("2026-04-15", null, "", Color.GRAY, false, false);
        deco("2026-04-17", null, "(†)", Color.RED, false, false);
    }

    @Test
    public void fastingModeSkipsTheData() {
        // In fasting mode Sunday 4 January 2026 is red, Monday 5 January gray, and Easter Monday
        // gains a cross and the mark, unlike the same day without the mode.
        resolver.fastingMode = true;
        deco("2026-01-04", null, "", Color.RED, false, false);
        deco("2026-01-05", null, "", Color.GRAY, false, false);
        deco("2026-04-13", null, "(†)", Color.RED, false, true);
    }
}
