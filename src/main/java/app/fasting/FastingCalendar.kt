/*
 * Computes a year's Easter date and the four fasting periods built from it, then renders them as
 * Romanian HTML text. computeEaster feeds getFastings, which builds each period from fixed
 * calendar days, some moved onto a Wednesday or Friday. describeCurrentFast scans those periods
 * against today, and formatDuration with formatCount spell the day counts in words. Both
 * computations keep a one-year cache in top-level variables, so alternating between two years
 * recomputes each time.
 */
package app.fasting

import app.galtezo.AppUtils
import app.galtezo.R
import app.galtezo.Constants.ROMANIAN_LOCALE
import org.joda.time.Days
import org.joda.time.LocalDate
import java.util.Locale

/**
 * Holds only the last year computed; a request for another year overwrites it, and access is
 * unsynchronized.
 */
private var easterCache: YearCache? = null
private var fastingCache: YearCache? = null

/**
 * Negative for dates before that year's Easter.
 */
fun daysSinceEaster(date: LocalDate): Int = Days.daysBetween(computeEaster(date.year), date).days

fun computeEaster(year: Int): LocalDate {
    if (easterCache?.year == year) return easterCache!!.data as LocalDate
    // Out-of-range years return today's date and are not cached.
    if (year !in 326..3399) return LocalDate()

    val mod19 = year % 19
    val k = 19
    val k2 = (mod19 * k + 15) % 30
    // Worked example for 2024: mod19 = 10, k2 = 205 % 30 = 25, and (506 + 2024 + 25) % 7 = 0, so
    // itm = 25.
    val itm = k2 - (year / 4 + year + k2) % 7
    // momk is 4 when itm + 40 reaches 44, otherwise 3; for 2024 it gives 4, so mom = 25 + 28 - 31
    // = 22.
    val momk = (itm + 40) / 44 + 3
    var mom = itm + 28 - momk / 4 * 31

    // The day offset grows by century range; years before 1583 add nothing.
    val d = when {
        year in 1583..1699 -> 10
        year in 1700..1799 -> 11
        year in 1800..1899 -> 12
        year in 1900..2099 -> 13
        year in 2100..2199 -> 14
        year in 2200..2299 -> 15
        year in 2300..2499 -> 16
        year in 2500..2599 -> 17
        year in 2600..2699 -> 18
        year in 2700..2899 -> 19
        year in 2900..2999 -> 20
        year in 3000..3099 -> 21
        year in 3100..3299 -> 22
        year in 3300..3399 -> 23
        else -> 0
    }

    mom += d
    val month = momk - 1

    // Here month + 1 is the calendar month, so overflowing days roll into the next month; 2024
    // gets mom = 35 in month 3 and becomes May 5.
    if (month == 2 && mom > 31) {
        mom -= 31
        return LocalDate(year, 4, mom).also { easterCache = YearCache(year, it) }
    } else if (month == 3 && mom > 30) {
        mom -= 30
        return LocalDate(year, 5, mom).also { easterCache = YearCache(year, it) }
    }

    easterCache = YearCache(year, LocalDate(year, month + 1, mom))
    return easterCache!!.data as LocalDate
}

fun getFastings(year: Int): List<FastingEntry> {
    if (fastingCache?.year == year) return fastingCache!!.data as List<FastingEntry>

    val fastings = mutableListOf<FastingEntry>()
    val easter = computeEaster(year)

    // Runs from 48 days before Easter through Holy Saturday, both ends inclusive.
    val easterFastingStart = easter.minusDays(48)
    fastings.add(FastingEntry(easterFastingStart, easter.minusDays(1), FastingType.EASTER))

    // Ends on June 29 only if it falls on a Wednesday or Friday, otherwise June 28.
    val apostlesEndDate = previousFastDay(atDayAndMonth(29, 6, easter))
    val apostlesStartDate = when {
        // When Easter is on May 3 or later, the start is fixed at June 26; otherwise it is 57 days
        // after Easter.
        easter.dayOfMonth >= 3 && easter.monthOfYear == 5 -> atDayAndMonth(26, 6, easter)
        else -> easter.plusDays(57)
    }.let {
        // Check if the duration between start and end is less than 7 days
        val duration = Days.daysBetween(it, apostlesEndDate).days
        when {
            // From 2017 on, a short fast is widened to 7 inclusive days; Easter 2024 ends on June
            // 28, so the start moves from June 26 to June 22.
            year >= 2017 && duration < 7 -> apostlesEndDate.minusDays(6)
            else -> it
        }
    }
    fastings.add(FastingEntry(apostlesStartDate, apostlesEndDate, FastingType.APOSTLES))

    val theotokosStartDate = fastDayBefore(atDayAndMonth(1, 8, easter))
    val theotokosEndDate = previousFastDay(atDayAndMonth(15, 8, easter))
    fastings.add(FastingEntry(theotokosStartDate, theotokosEndDate, FastingType.THEOTOKOS))

    val christmasStartDate = fastDayBefore(atDayAndMonth(15, 11, easter))
    val christmasEndDate = atDayAndMonth(24, 12, easter)
    fastings.add(FastingEntry(christmasStartDate, christmasEndDate, FastingType.CHRISTMAS))

    fastingCache = YearCache(year, fastings)
    return fastings
}

/**
 * Joda numbers weekdays from Monday = 1, so 3 and 5 are Wednesday and Friday.
 */
private fun previousFastDay(date: LocalDate) = if (date.dayOfWeek != 3 && date.dayOfWeek != 5) date.minusDays(1) else date

/**
 * Starts one day early when that day is a Wednesday or Friday, e.g. Aug 1 becomes Jul 31.
 */
private fun fastDayBefore(date: LocalDate) = date.minusDays(1).let {
    if (it.dayOfWeek != 3 && it.dayOfWeek != 5) date else it
}

/**
 * The list is scanned in order and the first fast that is ongoing or upcoming wins; past fasts are
 * skipped. An empty list gives "".
 */
fun describeCurrentFast(fastings: List<FastingEntry>): String {
    val today = LocalDate()

    fastings.forEach { fast ->
        when {
            // The +1 counts the end day itself, so the last day of a fast reports "o zi".
            today >= fast.startDate && today <= fast.endDate -> Days.daysBetween(today, fast.endDate).days + 1 to "Suntem în <span class='fast' style='color:red'>Postul ${fast.type}</span>, ${if (formatDuration(Days.daysBetween(today, fast.endDate).days + 1).plural) "au" else "a"} mai rămas "
            today < fast.startDate -> Days.daysBetween(today, fast.startDate).days to "Până la <span class='fast' style='color:red'>Postul ${fast.type}</span> mai ${if (formatDuration(Days.daysBetween(today, fast.startDate).days).plural) "sunt" else "este"} "
            // After Dec 24, the message points to the next year's Easter fast, the first entry of
            // that year's list.
            fast.type == FastingType.CHRISTMAS && today > fast.endDate -> {
                val easterDate = getFastings(today.year + 1).first().startDate
                val durationUntilEaster = Days.daysBetween(today, easterDate).days
                val duration = formatDuration(durationUntilEaster)
                return "Până la <span class='fast' style='color:red'>Postul ${FastingType.EASTER}</span> <i>(din anul ${today.year + 1})</i> mai ${if (duration.plural) "sunt" else "este"} ${duration.formatted}."
            }

            else -> null
        }?.let {
            val duration = formatDuration(it.first)
            return it.second + "${duration.formatted}."
        }
    }
    return ""
}

fun formatMonthHeader(date: LocalDate): String {
    val monthsOfYear = AppUtils.appContext.resources.getStringArray(R.array.months_alias_name)
    val monthName = date.monthOfYear().getAsText(ROMANIAN_LOCALE).replaceFirstChar { firstChar ->
        if (firstChar.isLowerCase()) firstChar.toString().uppercase(Locale.getDefault()) else firstChar.toString()
    }
    val monthNumber = date.monthOfYear

    // Day hours of the month and the rest of the 24
    val dayHours = if (monthNumber < 7)
        // January gives 10 and 14. July gives 21 - 7 = 14, and December gives 21 - 12 = 9.
        monthNumber + 9
    else
        21 - monthNumber
    val nightHours = 24 - dayHours
    val hoursText = AppUtils.appContext.resources.getString(R.string.start_end, dayHours, nightHours)

    return "<b>$monthName - ${monthsOfYear[monthNumber - 1]}</b>" + "<br/>" + hoursText
}

/**
 * Only the year of date is used.
 */
fun atDayAndMonth(dayOfMonth: Int, month: Int, date: LocalDate): LocalDate {
    return LocalDate(date.year, month, dayOfMonth)
}

/**
 * Index 0 is the form for one and the last entry is the form for two; formatCount reads only first
 * and last.
 */
private val feminineForms = listOf("o", "două")
private val masculineForms = listOf("un", "doi")
private val yearForms = listOf("an", "ani")
private val monthForms = listOf("lună", "luni")
private val weekForms = listOf("săptămână", "săptămâni")
private val dayForms = listOf("zi", "zile")

/**
 * Uses 365-day years and 30-day months. For example, 400 days gives 1 year, 1 month and 5 days,
 * which reads "un an, o lună și 5 zile".
 */
fun formatDuration(daysRemaining: Int): DateComponents {
    val formattedComponents = mutableListOf<String>()
    val years = daysRemaining / 365
    val remainingDays = if (years > 0) {
        formattedComponents.add(formatCount(years, yearForms, false))
        daysRemaining % 365
    } else daysRemaining
    val months = remainingDays / 30
    val remainingDays1 = if (months > 0) {
        formattedComponents.add(formatCount(months, monthForms))
        remainingDays % 30
    } else remainingDays
    val weeks = remainingDays1 / 7
    val remainingDays2 = if (weeks > 0) {
        formattedComponents.add(formatCount(weeks, weekForms))
        remainingDays1 % 7
    } else remainingDays1
    if (remainingDays2 != 0) {
        formattedComponents.add(formatCount(remainingDays2, dayForms))
    }
    // Zero days yields no components and falls back to this text.
    var formatted = "o zi"
    if (formattedComponents.isNotEmpty()) {
        formatted = ""
        val max = formattedComponents.size - 1
        formattedComponents.forEachIndexed { index, it ->
            if (index > 0) {
                formatted += if (index == max) " și " else ", "
            }
            formatted += it
        }
    }

    // The plural flag looks only at the day, month and week parts; years are not considered.
    return DateComponents(remainingDays2 > 1 || months > 1 || weeks > 1, formatted)
}

fun formatCount(count: Int, suffixes: Collection<String>, feminine: Boolean = true): String {
    val forms = if (feminine) feminineForms else masculineForms
    // For example, 2 gives "două zile", 5 gives "5 zile" and 21 gives "21 de zile".
    return when (count % 100) {
        0 -> ""
        1 -> "${forms.first()} ${suffixes.first()}"
        2 -> "${forms.last()} ${suffixes.last()}"
        in 3..19 -> "$count ${suffixes.last()}"
        else -> "$count de ${suffixes.last()}"
    }
}
