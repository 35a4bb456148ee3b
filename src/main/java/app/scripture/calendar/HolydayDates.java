/*
 * Fixed dates that DayDecoratorResolver treats as fasting days, matching by month and day only,
 * whatever the year.
 */
package app.scripture.calendar;

import org.joda.time.LocalDate;

import java.util.List;

public final class HolydayDates {
    public static final List<LocalDate> dates = kotlin.collections.CollectionsKt.listOf(new LocalDate[]{new LocalDate(2019, 1, 5), new LocalDate(2019, 8, 29), new LocalDate(2019, 9, 14)});
}
