/*
 * Works out which EntryBase record from Holidays applies to a date and renders it as Romanian
 * HTML. findHoliday first looks the date up by its distance from Easter. For Sundays only, it then
 * falls back to month-day ranges through findFixedHoliday, to a December table of DecSundayKey, or
 * to week arithmetic over Holidays.holidayOffsetRanges in January and February. formatHolidayText
 * builds a heading from an entry's type and Sunday number, and getSundayIndex derives a Sunday's
 * place in a series from the entry's Easter offset or from the date.
 */
package app.galtezo;

import app.fasting.FastingCalendarKt;
import app.reader.DensityUtils;
import h.a.a.holyday.EntryBase;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public final class HolidayResolver {
	/**
	 * Rows of [days after Easter, code]; getSundayIndex reads rows 0 to 5 and returns code minus
	 * 100, so offset 21 maps to 105 - 100 = 5.
	 */
	public final List<List<Integer>> easterOffsetTable = CollectionsKt.listOf(new List[]{CollectionsKt.listOf(new Integer[]{7, 101}), CollectionsKt.listOf(new Integer[]{14, 104}), CollectionsKt.listOf(new Integer[]{21, 105}), CollectionsKt.listOf(new Integer[]{28, 107}), CollectionsKt.listOf(new Integer[]{35, 108}), CollectionsKt.listOf(new Integer[]{42, 110}), CollectionsKt.listOf(new Integer[]{49, 112})});

	public final String formatHolidayText(EntryBase holiday, boolean htmlFormatting) {
		if (holiday == null) {
			Intrinsics.checkNotNullParameter(holiday, "holiday");
			throw null;
		}
		// Each branch matches one Holidays type constant; sixthValue and any type not listed leave
		// result null, which comes back as an empty string without linkify.
		int holidayType = holiday.getType();
		String result = null;
		// The Sunday-numbered types need getSundayNumber to be non-null, or a NullPointerException
		// is thrown; the number goes through DensityUtils.toOrdinal between "Duminica a " and the
		// series name.
		if (holidayType == Holidays.firstValue) {
			StringBuilder sb2 = new StringBuilder("<b>Duminica a ");
			Integer num = holiday.getSundayNumber();
			if (num == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			sb2.append(DensityUtils.toOrdinal(num.intValue())).append("-a din Post</b><i>").append(holiday.getTitle()).append("</i>");
			result = sb2.toString();
		} else if (holidayType == Holidays.secondValue) {
			StringBuilder sb2 = new StringBuilder("<b>(\u2020) ");
			sb2.append(holiday.getTitle()).append("</b>");
			result = sb2.toString();
		} else if (holidayType == Holidays.thirdValue) {
			StringBuilder sb2 = new StringBuilder("<b>Duminica a ");
			Integer num = holiday.getSundayNumber();
			if (num == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			sb2.append(DensityUtils.toOrdinal(num.intValue())).append("-a dupa Paști</b><i>").append(holiday.getTitle()).append("</i>");
			result = sb2.toString();
		} else if (holidayType == Holidays.fourthValue || holidayType == Holidays.eighthValue) {
			StringBuilder sb2 = new StringBuilder("<b>Duminica a ");
			Integer num = holiday.getSundayNumber();
			if (num == null) {
				Intrinsics.throwNpe();
				throw null;
			}
			sb2.append(DensityUtils.toOrdinal(num.intValue()));
			sb2.append("-a după Rusalii</b><i>").append(holiday.getTitle()).append("</i>");
			result = sb2.toString();
		} else if (holidayType == Holidays.fifthValue) {
			StringBuilder sb2 = new StringBuilder("(\u2020) ");
			sb2.append(holiday.getTitle());
			result = sb2.toString();
		} else if (holidayType != Holidays.ninthValue) {
			// Unlike the other Sunday headings, here the title follows the closing bold tag and
			// has no italic wrapper.
			if (holidayType == Holidays.tenthValue) {
				StringBuilder sb2 = new StringBuilder("<b>(\u2020) Duminica a ");
				Integer num = holiday.getSundayNumber();
				if (num == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				sb2.append(DensityUtils.toOrdinal(num.intValue()));
				sb2.append("-a dupa Paști</b>");
				sb2.append(holiday.getTitle());
				result = sb2.toString();
			} else if (holidayType != Holidays.sixthValue) {
				// seventhValue uses the after-Pentecost heading only for a Sunday number above
				// zero; null or zero gives the bare title.
				if (holidayType == Holidays.seventhValue) {
					if (holiday.getSundayNumber() != null)  {
						Integer num1 = holiday.getSundayNumber();
						if (num1 == null) {
							Intrinsics.throwNpe();
							throw null;
						}

						if (num1 > 0) {
							StringBuilder sb2 = new StringBuilder("<b>Duminica a ");
							Integer num2 = holiday.getSundayNumber();
							if (num2 == null) {
								Intrinsics.throwNpe();
								throw null;
							}
							sb2.append(DensityUtils.toOrdinal(num2.intValue()));
							sb2.append("-a dupa Rusalii</b><i>").append(holiday.getTitle()).append("</i>");
							result = sb2.toString();
						} else {
							result = String.valueOf(holiday.getTitle());
						}
					} else {
						result = String.valueOf(holiday.getTitle());
					}
				}
			}
		} else {
			result = String.valueOf(holiday.getTitle());
		}

		if ((CharSequence) result == null) {
			return "";
		} else {
			// The entry's linkify runs only here, on the finished heading.
			if (htmlFormatting) {
				result = holiday.linkify((String) result);
				return result;
			}
			return result;
		}
	}

	public final EntryBase findHoliday(LocalDate date) {
		EntryBase result = null;
		if (date == null) {
			Intrinsics.checkNotNullParameter(date, "date");
			throw null;
		}
		// The Easter-relative entry is tried first. It is dropped on 6 August, or when an
		// eighthValue entry's date falls after atDayAndMonth(6, 9, date).
		EntryBase holy = (EntryBase) Holidays.getHolidaysByOffset().get(FastingCalendarKt.daysSinceEaster(date));

		if (holy != null && (date.getDayOfMonth() == 6 && date.getMonthOfYear() == 8 || holy.getType() == Holidays.eighthValue && date.compareTo(FastingCalendarKt.atDayAndMonth(6, 9, date)) > 0)) {
			holy = null;
		}

		// The fallbacks below apply only on a Sunday with no Easter-relative entry left: fixed
		// ranges first, then the December table, then the January and February arithmetic.
		if (date.getDayOfWeek() == DateTimeConstants.SUNDAY && holy == null) {
			holy = findFixedHoliday(date);
			if (holy == null) {
				int monYear1 = date.getMonthOfYear();
				if (monYear1 == 12) {
					int day = date.getDayOfMonth();
					// early December Sundays are looked up by the date of Easter and the day of month
					if (date.getMonthOfYear() == 12 && day < 4) {
						LocalDate easterDate = FastingCalendarKt.computeEaster(date.getYear());
						int easterDay = easterDate.getDayOfMonth();
						int easterMonth = easterDate.getMonthOfYear();
						// The first key matching the date of Easter and the day wins. With no match,
						// the result stays null.
						for (DecSundayKey key: Holidays.holidayRanges) {
							if (key.easterDay == easterDay && key.easterMonth == easterMonth && key.day == day) {
								result = (EntryBase) Holidays.getHolidaysByOffset().get(key.holidayIndex);
								break;
							}
						}
					}
					holy = result;
				} else if (monYear1 == 1 && date.getDayOfMonth() > 6 || monYear1 == 2) {
					// A start date on a Sunday is moved one week later.
					LocalDate startDate = FastingCalendarKt.atDayAndMonth(6, 1, date);
					if (startDate.getDayOfWeek() == DateTimeConstants.SUNDAY) {
						startDate = startDate.plusDays(7);
						Intrinsics.checkExpressionValueIsNotNull(startDate, "startDate.plusDays(7)");
					}
					// Joda weeks run Monday to Sunday, so for the Sunday being resolved this is
					// the Monday six days earlier.
					LocalDate nextDate = date.withDayOfWeek(DateTimeConstants.MONDAY);
					int sundayNum = -FastingCalendarKt.daysSinceEaster(startDate);
					Intrinsics.checkExpressionValueIsNotNull(nextDate, "_date");
					// Both quotients count whole weeks beyond 70 days, and integer division
					// truncates. Example: if daysSinceEaster gives -100 for the start date and -83
					// for the Monday, then sundayNum is 100, easterSunday is (83 - 70) / 7 = 1 and
					// newYearSunday is (100 - 70) / 7 - 1 = 3, so row 2, column 2 is read below.
					int easterSunday = (-FastingCalendarKt.daysSinceEaster(nextDate) - 70) / 7;
					int newYearSunday = (sundayNum - 70) / 7 - 1;
					// The row comes from the start date's week count and the column from the
					// difference of the two week counts; an index outside the table throws
					// IndexOutOfBoundsException.
					int holidayNum2 = ((Number) Holidays.holidayOffsetRanges.get(newYearSunday - 1).get(newYearSunday - easterSunday)).intValue();
					holy = (EntryBase) Holidays.getHolidaysByOffset().get(holidayNum2);
				}
			}
		}
		return holy;
	}

	public final EntryBase findFixedHoliday(LocalDate date) {
		if (date == null) {
			Intrinsics.checkNotNullParameter(date, "date");
			throw null;
		}
		// The month-day string is compared as a string with each entry's range bounds, both ends
		// inclusive, and the first entry in holidaysByRange order wins.
		String dateString = Holidays.mmddFormatter.print(date);

		for (EntryBase entry : (List<EntryBase>) Holidays.holidaysByRange.getValue()) {
			String start = entry.getRangeStart();
			if (start == null) {
				Intrinsics.throwNpe();
				throw null;
			}

			Intrinsics.checkExpressionValueIsNotNull(dateString, "dateString");
			// A range whose start sorts after its end matches nothing, since no string lies
			// between them.
			if (start.compareTo(dateString) <= 0) {
				String end = entry.getRangeEnd();
				// The end is read only after the start check passes, so a null end throws only for
				// an entry whose start does not sort after the date.
				if (end == null) {
					Intrinsics.throwNpe();
					throw null;
				}
				if (end.compareTo(dateString) >= 0) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * Returns null unless the day is a Sunday. Offsets -7 and 39 also give null.
	 */
	public final Integer getSundayIndex(LocalDate date, EntryBase holiday) {
		if (date == null) {
			Intrinsics.checkNotNullParameter(date, "date");
			throw null;
		}
		if (holiday == null) {
			Intrinsics.checkNotNullParameter(holiday, "holiday");
			throw null;
		} else {
			Integer result = null;
			int offset;
			boolean isSunday = date.getDayOfWeek() == DateTimeConstants.SUNDAY;
			if (isSunday) {
				Integer num;
				if (holiday.getEasterOffset() != null) {
					num = holiday.getEasterOffset();
					if (num == null) {
						Intrinsics.throwNpe();
						throw null;
					}

					if (num == -7) {
						return result;
					}
				}
				// An entry with no Easter offset gets -100000, which falls outside the table range
				// and goes to the date arithmetic below.
				num = holiday.getEasterOffset();
				int offset2;
				if (num != null) {
					offset2 = num;
				} else {
					offset2 = -100000;
				}

				if (offset2 != -7 && offset2 != 39) {
					// The bounds come from the table: 7 from row 0 and 42 from row 5. An offset
					// between them that matches no row, such as 10, returns null.
					offset = ((Number) ((List) this.easterOffsetTable.get(0)).get(0)).intValue();
					int lastEasterOffset = ((Number) ((List) this.easterOffsetTable.get(5)).get(0)).intValue();
					if (offset2 >= offset && offset2 <= lastEasterOffset) {
						for (int i = 0; i <= 5; i++) {
							if (offset2 == ((Number) ((List) this.easterOffsetTable.get(i)).get(0)).intValue()) {
								offset = i;
								result = ((Number) ((List) this.easterOffsetTable.get(offset)).get(1)).intValue() - 100;
							}
						}
						return result;
					}

					// Counts days past day 49 after Easter; a date before that point counts from
					// the previous year's Easter instead.
					offset = FastingCalendarKt.daysSinceEaster(date) - 49;
					if (offset < 0) {
						LocalDate lastYearEaster = FastingCalendarKt.computeEaster(date.getYear() - 1);
						Days days = Days.daysBetween(lastYearEaster, date);
						Intrinsics.checkExpressionValueIsNotNull(days, "Days.daysBetween(lastYearEaster, date)");
						offset = days.getDays() - 49;
					}

					// Cycles through 1 to 11, with 0 shown as 11. Example: 77 days past day 49
					// gives 11 % 11 = 0, so 11, and 14 days gives 2.
					result = (offset / 7) % 11;
					if (result == 0) {
						result = 11;
					}
				}

				return result;
			} else {
				return result;
			}
		}
	}
}
