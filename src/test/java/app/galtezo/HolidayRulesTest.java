/*
 * Checks, under Robolectric, how HolidayResolver picks and formats a day's entry, how
 * DayContentBuilder.buildDay assembles a day's text and links, and how HolidayAdapter lists a
 * year's holidays. Small helpers turn each call into a plain value (an id, a trimmed string, a
 * space-joined list of URLs), so every assertion compares strings or numbers. The date-based cases
 * hinge on the Easter dates in the class comment, and the expected titles, ids and links come from
 * the entries the resolver and builder read.
 */
package app.galtezo;

import static org.junit.Assert.*;

import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;
import app.fasting.FastingCalendarKt;
import h.a.a.holyday.EntryBase;
import java.util.Collections;
import java.util.EnumSet;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HolidayResolver, buildDay and the holidays list (Easter 2010: 4 April; 2026: 12 April; 2027: 2 May; 2037: 5 April). */
@RunWith(RobolectricTestRunner.class)
public class HolidayRulesTest {
    /**
     * JUnit 4 builds a new test-class instance for each test method, so each test starts with its
     * own resolver.
     */
    private final HolidayResolver resolver = new HolidayResolver();

    /**
     * A bare entry whose id and title are fixed, so only the type, the Sunday number and the
     * Easter offset vary between cases; the boxed parameters let null stand for an absent number.
     */
    private static EntryBase entry(int type, Integer sunday, Integer offset) {
        EntryBase e = new EntryBase();
        e.id = 12;
        e.type = type;
        e.sundayNumber = sunday;
        e.easterOffset = offset;
        e.title = "T";
        return e;
    }

    private String text(int type, int sunday) {
        return resolver.formatHolidayText(entry(type, sunday, null), true);
    }

    /**
     * Starting from noneOf and adding the flags makes a call with no flags give an empty set.
     */
    private static DayDetails day(String date, FastingLinkMode... mode) {
        EnumSet<FastingLinkMode> set = EnumSet.noneOf(FastingLinkMode.class);
        Collections.addAll(set, mode);
        return new DayContentBuilder(RuntimeEnvironment.getApplication()).buildDay(LocalDate.parse(date), null, set);
    }

    /**
     * Trimmed so leading and trailing line breaks do not count in the comparisons.
     */
    private static String text(String date) {
        return day(date).content.toString().trim();
    }

    /**
     * The span URLs in the order getSpans returns them, separated by single spaces; a text without
     * links gives an empty string.
     */
    private static String links(Spanned s) {
        StringBuilder sb = new StringBuilder();
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) sb.append(span.getURL()).append(' ');
        return sb.toString().trim();
    }

    /**
     * Null when nothing matches; fixedOnly asks only the fixed date ranges, otherwise the full
     * lookup runs.
     */
    private Integer found(String date, boolean fixedOnly) {
        LocalDate d = LocalDate.parse(date);
        EntryBase e = fixedOnly ? resolver.findFixedHoliday(d) : resolver.findHoliday(d);
        return e == null ? null : e.getId();
    }

    private Integer voscr(String date, Integer offset) {
        return resolver.getSundayIndex(LocalDate.parse(date), entry(4, 1, offset));
    }

    @Test
    public void holidayTextByType() {
        // Element i is the expected text of type i + 1 with Sunday number 3; the types differ in
        // whether the heading is bold, whether a cross prefix appears and which season the heading
        // names, and types 6 and 11 give nothing.
        String[] byType = {"<b>Duminica a 3-a din Post</b><i>T</i>", "<b>(†) T</b>", "<b>Duminica a 3-a dupa Paști</b><i>T</i>",
                "<b>Duminica a 3-a după Rusalii</b><i>T</i>", "(†) T", "", "<b>Duminica a 3-a dupa Rusalii</b><i>T</i>",
                "<b>Duminica a 3-a după Rusalii</b><i>T</i>", "T", "<b>(†) Duminica a 3-a dupa Paști</b>T", ""};
        for (int type = 1; type <= 11; type++) assertEquals(byType[type - 1], text(type, 3));
        // With Sunday number 0, type 7 drops the heading and keeps only the title.
        assertEquals("T", text(7, 0));
    }

    @Test
    public void holidaysByEasterThenFixedRanges() {
        // 5 April 2026 is one week before Easter (12 April), so the Easter-offset lookup finds
        // entry 1.
        assertEquals(Integer.valueOf(1), found("2026-04-05", false));
        // a Sunday without a movable entry takes the fixed range; weekdays do not
        assertEquals(Integer.valueOf(15), found("2027-12-12", false));
        assertNull(found("2027-12-15", false));
        // Sundays after 6 January: the table of late Sundays after Pentecost (here offset 252)
        assertEquals(Integer.valueOf(14), found("2027-01-17", false));
        // 3 January 2027 is also a Sunday but comes before 6 January, so it gets nothing.
        assertNull(found("2027-01-03", false));
        // ranges include both ends
        assertNull(found("2025-12-10", true));
        assertEquals(Integer.valueOf(15), found("2025-12-11", true));
        assertEquals(Integer.valueOf(16), found("2025-12-24", true));
        assertNull(found("2025-12-25", true));
        assertEquals(Integer.valueOf(17), found("2026-12-31", true));
    }

    @Test
    public void sundayIndex() {
        // Easter 12 April 2026 plus 7 days is Sunday 19 April, which gives index 1; Monday 20
        // April gives null.
        assertNull(voscr("2026-04-20", 7));
        assertEquals(Integer.valueOf(1), voscr("2026-04-19", 7));
        assertEquals(Integer.valueOf(10), voscr("2026-05-24", 42));
        // Offsets 10 and 39 point at 22 April and 21 May, not the dates asked, and give null; 5
        // April matches offset -7 exactly and still gives null.
        assertNull(voscr("2026-04-26", 10));
        assertNull(voscr("2026-04-05", -7));
        assertNull(voscr("2026-05-24", 39));
        // weeks after Pentecost modulo 11, 0 giving 11; before it, from last year's Easter
        assertEquals(Integer.valueOf(11), voscr("2026-08-16", 126));
        // 31 May 2026 to 24 January 2027 is 238 days, 34 weeks, and 34 modulo 11 is 1.
        assertEquals(Integer.valueOf(1), voscr("2027-01-24", null));
    }

    @Test
    public void holidayListDatesAndOrderFollowTheYear() {
        // Easter 20 April 2025 puts Palm Sunday at minus 7, Good Friday at minus 2, Easter Monday
        // at plus 1 and Ascension at plus 39 (29 May), with 1 May and 1 June falling in between by
        // date.
        assertEquals("2025-04-13 Floriile|2025-04-18 Vinerea Mare|2025-04-20 Sfintele Paști|2025-04-21 A doua zi de Paști|"
                + "2025-05-01 Ziua Muncii|2025-05-29 Înălțarea Domnului|2025-06-01 Ziua Copilului|", movable(2025));
        // Easter 2027 is 2 May, so 1 May falls between Good Friday and Easter, and Ascension (10
        // June) comes after 1 June: the list is ordered by date, not by kind.
        assertEquals("2027-04-25 Floriile|2027-04-30 Vinerea Mare|2027-05-01 Ziua Muncii|2027-05-02 Sfintele Paști|"
                + "2027-05-03 A doua zi de Paști|2027-06-01 Ziua Copilului|2027-06-10 Înălțarea Domnului|", movable(2027));
    }

    @Test
    public void sundaysShowHolidaysGlasAndResurrectionGospel() {
        // 13 December 2026 is 196 days, 28 weeks, after Pentecost (31 May): hence the 28th Sunday
        // after Rusalii and, 28 modulo 11 being 6, voscr. 6 with the link V6.
        DayDetails d = day("2026-12-13");
        String sunday = "Duminica a 28-a după Rusalii (Pilda celor poftiți la cină)\n"
                + "Duminica Sfinților Strămoși după trup ai Domnului\n"
                + "†) Sfinții Mucenici Eustratie, Auxentie, Evghenie, Mardarie și Orest\nSfânta Muceniță Lucia fecioara\n"
                + "Ap. Coloseni 3, 12-16; Ev. Marcu 10, 46-52; Luca 14, 16-24; glas 3, voscr. 6";
        assertEquals(sunday, d.content.toString().trim());
        assertTrue(links(d.content).endsWith("evangel://entry?id=V6"));
        // the widget's form: no links at all, the running fast last
        DayDetails plain = day("2026-12-13", FastingLinkMode.NO_LINKS, FastingLinkMode.APPEND_FASTING);
        assertEquals("", links(plain.content));
        // describeCurrentFast measures from today's date, so the expected note is built the same
        // way rather than written out.
        assertEquals(sunday + " \n" + Html.fromHtml(FastingCalendarKt.describeCurrentFast(FastingCalendarKt.getFastings(2026)), 0),
                plain.content.toString().trim());
        // only the fixed range: shown once
        String fixed = text("2027-12-12");
        // Pentecost 2027 is 20 June; 12 December 2027 is 175 days, 25 weeks, later, and 25 modulo
        // 11 gives voscr. 3.
        assertTrue(fixed.startsWith("Duminica Sfinților Strămoși după trup ai Domnului\n† Sfântul") && fixed.endsWith("glas 8, voscr. 3"));
        // no glas on Palm Sunday and Pentecost
        assertFalse(text("2026-04-05").contains("glas"));
        assertFalse(text("2026-05-31").contains("glas"));
        // a weekday: only saints with a page are linked
        assertEquals("galtezo://entry?12160 apostle://entry?id=A3& evangel://entry?id=E5&", links(day("2025-12-16").content));
    }

    @Test
    public void holyWeek() {
        DayDetails thursday = day("2026-04-09");
        assertEquals("Sfânta și Marea Joi: Spălarea picioarelor și Cina cea de Taină\n"
                + "Sfântul Mucenic Eupsihie din Cezareea Capadociei\n"
                + "Evangeliile Sfintelor Patimi: I, II, III, IV, V, VI, VII, VIII, IX, X, XI, XII", thursday.content.toString().trim());
        assertTrue(links(thursday.content).startsWith("holyday://entry?2 evangel://entry?id=I&ids=I,II,III,IV,V,VI,VII,VIII,IX,X,XI,XII"));
        // a fasting day: the saints give way, the feast's readings stay
        assertEquals("Sfintele și mântuitoarele Pătimiri ale Domnului (Vinerea Mare)\n"
                + "Ap. 1 Corinteni 1, 18-31; Ev. Matei 27, 1-38;", text("2026-04-10"));
        assertEquals("Sfântul Sfințit Mucenic Antipa, episcopul Pergamului\n"
                + "Slujba Învierii începe la miezul nopții.", text("2026-04-11"));
    }

    @Test
    public void fastNotes() {
        // Easter 2037 is 5 April, so 31 May is Easter plus 56, the Sunday before the Apostles'
        // fast; in 2010 (Easter 4 April) 31 May is the fast's first day, and 1 June ends with its
        // readings.
        assertTrue(text("2037-05-31").endsWith("\nLăsatul secului pentru Postul Sfinților Apostoli Petru și Pavel"));
        assertTrue(text("2010-05-31").endsWith("\nÎnceputul Postului Sfinților Apostoli Petru și Pavel"));
        assertTrue(text("2010-06-01").endsWith("Matei 5, 14-19;"));
    }

    /** Entries 4 to 10 of the year's list; all 18 in that year and in order. */
    private static String movable(int year) {
        // The adapter is built on 1 September of the year; every entry must lie in that year, in
        // non-decreasing date order, and entries 4 to 10 come back as "date title|" pieces.
        HolidayAdapter adapter = new HolidayAdapter(RuntimeEnvironment.getApplication(), new LocalDate(year, 9, 1));
        assertEquals(18, adapter.getItemCount());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 18; i++) {
            HolidayEntry e = adapter.holidays.get(i);
            assertEquals(year, e.date.getYear());
            assertFalse(i > 0 && e.date.isBefore(adapter.holidays.get(i - 1).date));
            if (i >= 4 && i <= 10) sb.append(e.date).append(' ').append(e.title).append('|');
        }
        return sb.toString();
    }
}
