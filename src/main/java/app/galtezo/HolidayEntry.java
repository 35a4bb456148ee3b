/*
 * One holiday: a title plus either an offset in days from Easter or a fixed day and month.
 * computeDate(year) turns that into date, which stays null until it is called; HolidayAdapter
 * calls it and then sorts entries by the result.
 */
package app.galtezo;

import app.fasting.FastingCalendarKt;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.LocalDate;

public final class HolidayEntry {
	public final String title;
	public final Integer offset;
	public LocalDate date;
	public final Integer day;
	public final Integer month;

	public final void computeDate(int year) {
		LocalDate civilDate;
        // A non-null offset wins even when day and month are also set; an offset of 7 gives one
        // week after the date computeEaster(year) returns.
        if (this.offset != null) {
            civilDate = FastingCalendarKt.computeEaster(year).plusDays(this.offset.intValue());
        } else {
            Integer month = this.month;
            if (month == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int monthOfYear = month;
            Integer day = this.day;
            if (day == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int dayOfMonth = day;

            // LocalDate rejects an impossible day, such as day 30 of month 2, with an exception.
            civilDate = new LocalDate(year, monthOfYear, dayOfMonth);
        }
		this.date = civilDate;
	}

	public HolidayEntry(String str, Integer num, Integer num2, Integer num3) {
		if (str != null) {
			this.title = str;
			this.offset = num;
			this.day = num2;
			this.month = num3;
			return;
		}
		Intrinsics.checkNotNullParameter(str, "name");
		throw null;
	}

	public HolidayEntry(String str, Integer num, Integer num2, Integer num3, int i) {
		// Bits of i replace arguments with null: bit 4 clears day and bit 8 clears month;
		// HolidayAdapter passes 12 to clear both.
		if ((i & 4) != 0) {
			num2 = null;
		}
		if ((i & 8) != 0) {
			num3 = null;
		}
		if (str != null) {
			this.title = str;
			this.offset = num;
			this.day = num2;
			this.month = num3;
			return;
		}
		Intrinsics.checkNotNullParameter(str, "name");
		throw null;
	}
}
