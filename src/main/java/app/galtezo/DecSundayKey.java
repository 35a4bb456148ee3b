/*
 * Immutable value tying a date of Easter, given as its day and month, plus a day of the month to
 * an index into Holidays.getHolidaysByOffset(). HolidayResolver.findHoliday scans
 * Holidays.holidayRanges for the first key whose first three fields match an early December
 * Sunday. Equality and hashing use all four fields.
 */
package app.galtezo;

public final class DecSundayKey {
	public final int easterDay;
	public final int easterMonth;
	public final int day;
	public final int holidayIndex;

	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof DecSundayKey) {
				DecSundayKey other = (DecSundayKey) obj;
				return this.easterDay == other.easterDay && this.easterMonth == other.easterMonth && this.day == other.day && this.holidayIndex == other.holidayIndex;
			}
			return false;
		}
		return true;
	}

	public final int hashCode() {
		int easterDay = this.easterDay;
		// Folds the fields in order with multiplier 31: for (1, 2, 3, 4) it gives
		// ((1*31+2)*31+3)*31+4 = 31810.
		int easterDay2 = easterDay * 31;
		int easterMonth = this.easterMonth;
		int easterMonth2 = (easterDay2 + easterMonth) * 31;
		int day = this.day;
		int dOfMonth = (easterMonth2 + day) * 31;
		int holidayIndex = this.holidayIndex;
		return (dOfMonth + holidayIndex);
	}

	public final String toString() {
		return new StringBuilder("DecSunday(easterDay=").append(this.easterDay).append(", easterMonth=").append(this.easterMonth).append(", day=").append(this.day).append(", holidayIndex=").append(this.holidayIndex).append(")").toString();
	}

	public DecSundayKey(int easterDay, int easterMonth, int day, int holidayIndex) {
		this.easterDay = easterDay;
		this.easterMonth = easterMonth;
		this.day = day;
		this.holidayIndex = holidayIndex;
	}
}
