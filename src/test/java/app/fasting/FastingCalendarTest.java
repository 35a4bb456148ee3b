package app.fasting;

import static app.fasting.FastingCalendarKt.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Easter, the four fasts of a year and the note of the running or next fast. */
@RunWith(RobolectricTestRunner.class)
public class FastingCalendarTest {

    private static String fasts(int year) {
        StringBuilder sb = new StringBuilder();
        for (FastingEntry f : getFastings(year)) sb.append(f.startDate).append('/').append(f.endDate).append(' ');
        return sb.toString().trim();
    }

    private static String note(LocalDate start, LocalDate end, FastingType type) {
        return describeCurrentFast(Arrays.asList(new FastingEntry(start, end, type)));
    }

    @Test
    public void orthodoxEaster() {
        // asked in turn, so the one-year cache must follow the year
        for (String known : new String[]{"2025-04-20", "2026-04-12", "2027-05-02", "2024-05-05", "2010-04-04",
                "2016-05-01", "2025-04-20", "1700-04-11", "2100-05-02", "2200-04-06"}) {
            assertEquals(LocalDate.parse(known), computeEaster(LocalDate.parse(known).getYear()));
        }
        // before 1583 the Julian date itself; after 3399 today
        assertEquals(new LocalDate(1000, 3, 31), computeEaster(1000));
        assertEquals(LocalDate.now(), computeEaster(3400));
    }

    @Test
    public void fastsFollowEaster() {
        assertEquals("2025-03-03/2025-04-19 2025-06-16/2025-06-28 2025-08-01/2025-08-15 2025-11-14/2025-12-24", fasts(2025));
        // early Easter (4 April): a long Apostles' fast
        assertEquals("2010-02-15/2010-04-03 2010-05-31/2010-06-28 2010-08-01/2010-08-14 2010-11-15/2010-12-24", fasts(2010));
        // late Easter (5 May): from 26 June, stretched to seven days from 2017 on
        assertEquals("2024-03-18/2024-05-04 2024-06-22/2024-06-28 2024-07-31/2024-08-14 2024-11-15/2024-12-24", fasts(2024));
        assertEquals("2013-06-26/2013-06-28", fasts(2013).split(" ")[1]);
        // Easter on 1 or 2 May: 57 days after it, stretched only from 2017; 29 June 2016 is a Wednesday
        assertEquals("2016-06-27/2016-06-29", fasts(2016).split(" ")[1]);
        assertEquals("2027-06-22/2027-06-28", fasts(2027).split(" ")[1]);
    }

    @Test
    public void describeCurrentFastBranches() {
        LocalDate t = LocalDate.now();
        String span = "<span class='fast' style='color:red'>Postul ";
        assertEquals("Suntem în " + span + "Paștelui</span>, au mai rămas două zile.", note(t.minusDays(3), t.plusDays(1), FastingType.EASTER));
        assertEquals("Suntem în " + span + "Paștelui</span>, a mai rămas o zi.", note(t, t, FastingType.EASTER));
        assertEquals("Până la " + span + "Adormirii Maicii Domnului</span> mai este o zi.", note(t.plusDays(1), t.plusDays(9), FastingType.THEOTOKOS));
        // a fast that is over gives way to the next one
        assertEquals("Până la " + span + "Sfinților Apostoli Petru și Pavel</span> mai sunt 3 săptămâni și 4 zile.", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.minusDays(9), t.minusDays(1), FastingType.EASTER),
                new FastingEntry(t.plusDays(25), t.plusDays(30), FastingType.APOSTLES))));
        // after the Christmas fast: next year's Easter fast; after another one: nothing
        DateComponents left = formatDuration(Days.daysBetween(t, computeEaster(t.getYear() + 1).minusDays(48)).getDays());
        assertEquals("Până la " + span + "Paștelui</span> <i>(din anul " + (t.getYear() + 1) + ")</i> mai "
                + (left.plural ? "sunt " : "este ") + left.formatted + ".", note(t.minusDays(40), t.minusDays(1), FastingType.CHRISTMAS));
        assertEquals("", note(t.minusDays(40), t.minusDays(1), FastingType.THEOTOKOS));
    }

    @Test
    public void monthHeaderGivesTheDayAndNightHours() {
        assertTrue(formatMonthHeader(new LocalDate(2026, 6, 1)).endsWith("Ziua are 15 ore, noaptea 9 ore"));
        assertTrue(formatMonthHeader(new LocalDate(2026, 12, 1)).endsWith("Ziua are 9 ore, noaptea 15 ore"));
    }
}
