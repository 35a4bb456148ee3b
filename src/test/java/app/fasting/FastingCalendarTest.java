package app.fasting;

import static app.fasting.FastingCalendarKt.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Easter, the four fasts of a year, the running-fast note and the Romanian durations. */
@RunWith(RobolectricTestRunner.class)
public class FastingCalendarTest {

    private static String fasts(int year) {
        StringBuilder sb = new StringBuilder();
        for (FastingEntry f : getFastings(year)) {
            sb.append(f.startDate).append('/').append(f.endDate).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void orthodoxEaster() {
        // asked in turn, so the one-year cache must follow the year
        for (String known : new String[]{"2025-04-20", "2026-04-12", "2027-05-02", "2024-05-05", "2010-04-04",
                "2016-05-01", "2008-04-27", "2025-04-20", "1700-04-11", "2100-05-02", "2200-04-06"}) {
            LocalDate easter = LocalDate.parse(known);
            assertEquals(easter, computeEaster(easter.getYear()));
        }
        // before 1583 the Julian date itself; outside 326..3399 today
        assertEquals(new LocalDate(1000, 3, 31), computeEaster(1000));
        assertEquals(LocalDate.now(), computeEaster(3400));
        assertEquals(-7, daysSinceEaster(new LocalDate(2026, 4, 5)));
        assertEquals(245, daysSinceEaster(new LocalDate(2026, 12, 13)));
    }

    @Test
    public void fastsFollowEaster() {
        assertEquals("2025-03-03/2025-04-19 2025-06-16/2025-06-28 2025-08-01/2025-08-15 2025-11-14/2025-12-24", fasts(2025));
        // early Easter (4 April): the Apostles' fast from 31 May; 1 August and 15 November fall after a Saturday
        assertEquals("2010-02-15/2010-04-03 2010-05-31/2010-06-28 2010-08-01/2010-08-14 2010-11-15/2010-12-24", fasts(2010));
        // 31 July 2026 is a Friday: the Dormition fast starts on it
        assertEquals("2026-07-31/2026-08-14", fasts(2026).split(" ")[2]);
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
        assertEquals("Suntem în " + span + "Paștelui</span>, au mai rămas două zile.", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.minusDays(3), t.plusDays(1), FastingType.EASTER))));
        assertEquals("Suntem în " + span + "Paștelui</span>, a mai rămas o zi.", describeCurrentFast(Arrays.asList(
                new FastingEntry(t, t, FastingType.EASTER))));
        // a fast that is over gives way to the next one
        assertEquals("Până la " + span + "Sfinților Apostoli Petru și Pavel</span> mai sunt 3 săptămâni.", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.minusDays(9), t.minusDays(1), FastingType.EASTER),
                new FastingEntry(t.plusDays(21), t.plusDays(30), FastingType.APOSTLES))));
        assertEquals("Până la " + span + "Adormirii Maicii Domnului</span> mai este o zi.", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.plusDays(1), t.plusDays(9), FastingType.THEOTOKOS))));
        // after the Christmas fast: next year's Easter fast
        DateComponents left = formatDuration(Days.daysBetween(t, computeEaster(t.getYear() + 1).minusDays(48)).getDays());
        assertEquals("Până la " + span + "Paștelui</span> <i>(din anul " + (t.getYear() + 1) + ")</i> mai "
                + (left.plural ? "sunt " : "este ") + left.formatted + ".", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.minusDays(40), t.minusDays(1), FastingType.CHRISTMAS))));
        assertEquals("", describeCurrentFast(Arrays.asList(
                new FastingEntry(t.minusDays(40), t.minusDays(1), FastingType.THEOTOKOS))));
    }

    @Test
    public void romanianDurations() {
        assertEquals(new DateComponents(false, "o zi"), formatDuration(1));
        assertEquals(new DateComponents(true, "două zile"), formatDuration(2));
        assertEquals(new DateComponents(false, "o săptămână"), formatDuration(7));
        assertEquals(new DateComponents(true, "3 săptămâni și 4 zile"), formatDuration(25));
        assertEquals(new DateComponents(true, "două luni și o zi"), formatDuration(61));
        assertEquals(new DateComponents(true, "un an, o lună și 5 zile"), formatDuration(400));
        assertEquals("20 de ani", formatDuration(7300).formatted);
    }
}
