package app.scripture.calendar;

import h.b.a.p;

import java.util.List;

public final class HolydayDates {
    /**
     * Only month and day are compared by DayDecoratorResolver, so the year 2019 has no effect.
     */
    public static final List<p> dates = e.h.a_2.a(new p[]{new p(2019, 1, 5), new p(2019, 8, 29), new p(2019, 9, 14)});
}
