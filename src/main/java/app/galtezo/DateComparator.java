/*
 * Orders HolidayEntry objects by their date with null dates first; the same reference, two nulls
 * included, compares equal.
 */
package app.galtezo;

import java.util.Comparator;

public final class DateComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T o, T object) {
		Comparable date = ((HolidayEntry) o).date;
		org.joda.time.LocalDate date2 = ((HolidayEntry) object).date;
		return date == date2 ? 0 : date == null ? -1 : date2 == null ? 1 : date.compareTo(date2);
	}
}
