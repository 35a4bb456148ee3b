/*
 * Decides how a calendar day is drawn by turning a date and optional theme colors into a
 * DayDecorator. In fasting mode getDecorator skips the database; otherwise it finds the day's
 * DayEntries row by month and day and maps its level through parseCross. Sundays, the days around
 * Easter, typed holidays from HolidayResolver and the year's fasting periods then adjust the
 * color, the mark and the fasting flag. Every path except the no-entry one writes into the single
 * defaultDecorator and returns it, so a caller must read the result before the next call.
 */
package app.scripture.calendar;

import android.content.Context;
import android.graphics.Color;

import app.galtezo.HolidayResolver;
import app.galtezo.Holidays;
import app.fasting.FastingCalendarKt;
import app.fasting.FastingEntry;
import h.a.a.holyday.DayEntries;
import h.a.a.holyday.EntryBase;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public final class DayDecoratorResolver {
    public final DayDecorator defaultDecorator;
    /**
     * Supplies the typed holiday for a date through findHoliday.
     */
    public HolidayResolver entries;
    /**
     * When set, getDecorator uses neither the database nor the holiday resolver.
     */
    public boolean fastingMode;
    public final Realm realm;

    public DayDecoratorResolver(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        // The default Realm instance is opened once and kept for every lookup; the context is only
        // checked for null.
        this.realm = Realm.getDefaultInstance();
        this.entries = new HolidayResolver();
        this.defaultDecorator = new DayDecorator("", Color.LTGRAY, false, false);
    }

    // Maps the day's level marker to the cross sign and its color
    public final CrossColor parseCross(String level, DayColors dayColors) {
        int color;
        if (dayColors != null && dayColors.normal != null) {
            color = dayColors.normal;
        } else {
            color = Color.GRAY;
        }
        // The starting sign "†)" survives only for "+)" and "X)"; every other level replaces it,
        // and a null or unknown level gives an empty sign in the normal color.
        String cross = "†)";
        if (level != null) {
            // Each case compares String.hashCode of its literal first and then confirms with
            // equals, so a different string with the same hash still ends with an empty sign. For
            // example, "+" gives a red "†", "X" gives "†" in the accented color or BLACK, and
            // "(+)" gives a red "(†)".
            int hashCode = level.hashCode();
            if (hashCode == 43) {
                if (level.equals("+")) {
                    color = Color.RED;
                    cross = "†";
                } else {
                    cross = "";
                }
            } else if (hashCode == 88) {
                if (level.equals("X")) {
                    cross = "†";
                    if (dayColors != null && dayColors.accented != null) {
                        color = dayColors.accented;
                    } else {
                        color = Color.BLACK;
                    }
                } else {
                    cross = "";
                }
            } else if (hashCode == 1374) {
                if (level.equals("+)")) {
                    color = Color.RED;
                } else {
                    cross = "";
                }
            } else if (hashCode != 2769) {
                if (hashCode == 39814 && level.equals("(+)")) {
                    cross = "(†)";
                    color = Color.RED;
                } else {
                    cross = "";
                }
            } else if (level.equals("X)")) {
                if (dayColors != null && dayColors.accented != null) {
                    color = dayColors.accented;
                } else {
                    color = Color.BLACK;
                }
            } else {
                cross = "";
            }
        } else {
            cross = "";
        }
        return new CrossColor(cross, color);
    }

    /**
     * Fasting mode skips the database. Otherwise the day's DayEntries row sets the sign, and
     * holidays, Sundays and days around Easter override its color.
     */
    public final DayDecorator getDecorator(LocalDate civilDate, DayColors dayColors) {
        if (civilDate == null) {
            Intrinsics.checkNotNullParameter(civilDate, "date");
            throw null;
        }
        // The holiday branch below keeps these starting values for FEAST, FAST and GREAT_FEAST
        // days, and in fasting mode days 0 to 2 after Easter keep the red.
        String cross = "(†)";
        int color = Color.RED;
        boolean fasting = true;
        if (this.fastingMode) {
            // Fasting mode resets the shared decorator. Sundays turn red and other days gray,
            // while days 0 to 2 after Easter keep red and get a marked "(†)", e.g. the Monday
            // after Easter (day 1).
            DayDecorator dayDecorator = this.defaultDecorator;
            dayDecorator.fasting = false;
            dayDecorator.cross = "";
            dayDecorator.mark = false;
            int dayColor = Color.GRAY;
            if (civilDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
                dayColor = Color.RED;
            }
            int daysSinceEaster = FastingCalendarKt.daysSinceEaster(civilDate);
            if (daysSinceEaster < 0 || 2 < daysSinceEaster) {
                color = dayColor;
            } else {
                DayDecorator dayDecorator2 = this.defaultDecorator;
                dayDecorator2.mark = true;
                dayDecorator2.cross = "(†)";
            }
            DayDecorator dayDecorator3 = this.defaultDecorator;
            dayDecorator3.color = color;
            return dayDecorator3;
        }
        Realm realm = this.realm;
        // Only month and day are matched, so one row serves the same date in every year, and
        // findFirst takes the first match if several exist.
        RealmQuery realmQuery = realm.where(DayEntries.class);
        realmQuery.equalTo("month", Integer.valueOf(civilDate.getMonthOfYear()));
        realmQuery.and();
        realmQuery.equalTo("day", Integer.valueOf(civilDate.getDayOfMonth()));
        DayEntries dayEntries = (DayEntries) realmQuery.findFirst();
        if (dayEntries == null) {
            // A date with no row gets a fresh all-defaults decorator (mask 15) and leaves the
            // shared instance untouched.
            return new DayDecorator(null, 0, false, false, 15);
        }
        CrossColor parseCross = parseCross(dayEntries.getLevel(), dayColors);
        int entryColor = parseCross.color;
        String entryCross = parseCross.cross;
        // A Sunday, or days 0..2 after Easter, force the entry color to RED. Only the -6..-1
        // rule below can replace it.
        if (civilDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
            entryColor = Color.RED;
        }
        int daysSinceEaster = FastingCalendarKt.daysSinceEaster(civilDate);
        if (daysSinceEaster >= 0 && 2 >= daysSinceEaster) {
            entryColor = Color.RED;
        }
        EntryBase findHoliday = this.entries.findHoliday(civilDate);
        boolean mark;
        if (findHoliday != null && (findHoliday.getType() == Holidays.FEAST || findHoliday.getType() == Holidays.FAST
                || findHoliday.getType() == Holidays.GREAT_FEAST)) {
            // These holidays keep the red "(†)" sign
            mark = findHoliday.getType() == Holidays.FAST;
        } else {
            cross = entryCross;
            color = entryColor;
            mark = false;
        }
        // Days -6 to -1, the six days before Easter, take the accented color or BLACK over every
        // earlier choice, a holiday's red included.
        int daysToEaster = FastingCalendarKt.daysSinceEaster(civilDate);
        if (-6 <= daysToEaster && -1 >= daysToEaster) {
            if (dayColors != null && dayColors.accented != null) {
                color = dayColors.accented;
            } else {
                color = Color.BLACK;
            }
        }
        boolean inFastingPeriod;
        // Fasting is true when the date falls in any of the year's fasting periods, both ends
        // inclusive. Otherwise it stays true only if the month and day match an entry of
        // HolydayDates.dates, whose year is ignored.
        Iterator<FastingEntry> it = FastingCalendarKt.getFastings(civilDate.getYear()).iterator();
        while (true) {
            if (!it.hasNext()) {
                inFastingPeriod = false;
                break;
            }
            FastingEntry next = it.next();
            if (civilDate.compareTo(next.startDate) >= 0 && civilDate.compareTo(next.endDate) <= 0) {
                inFastingPeriod = true;
                break;
            }
        }
        if (!inFastingPeriod) {
            Iterator<LocalDate> it2 = HolydayDates.dates.iterator();
            while (true) {
                if (it2.hasNext()) {
                    LocalDate next2 = it2.next();
                    if (next2 == null) {
                        Intrinsics.checkNotNullParameter(next2, "date");
                        throw null;
                    } else if (civilDate.getMonthOfYear() == next2.getMonthOfYear() && civilDate.getDayOfMonth() == next2.getDayOfMonth()) {
                        break;
                    }
                } else {
                    fasting = false;
                    break;
                }
            }
        }
        // setCross rejects a null sign before the shared decorator changes; the other fields are
        // then overwritten in place.
        this.defaultDecorator.setCross(cross);
        DayDecorator dayDecorator4 = this.defaultDecorator;
        dayDecorator4.color = color;
        dayDecorator4.fasting = fasting;
        dayDecorator4.mark = mark;
        return dayDecorator4;
    }
}
