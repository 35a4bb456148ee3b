/*
 * Builds the HTML text shown for one calendar day and returns it in DayDetails with the formatted
 * date and a colour. buildDay reads the day's month/day record from Realm and combines the movable
 * holiday from HolidayResolver, a qualifying fixed holiday, the day's named entries and the
 * readings they reference. It then appends the Sunday tone and index, the gospel links three days
 * before Easter, fasting notes and an optional line on the current fast. The FastingLinkMode set
 * decides whether links are written and whether that last line is added. DayDecoratorResolver
 * supplies the default colour and the cross symbols.
 */
package app.galtezo

import android.content.Context
import android.text.SpannedString
import androidx.core.text.HtmlCompat
import app.scripture.calendar.DayColors
import app.scripture.calendar.DayDecoratorResolver
import h.a.a.holyday.DayEntries
import h.a.a.holyday.HolydayName
import h.a.a.holyday.HolydayTexts
import h.a.a.holyday.HolydayTextsAlt
import app.fasting.computeEaster
import app.fasting.daysSinceEaster
import app.fasting.describeCurrentFast
import app.fasting.getFastings
import app.galtezo.HolidayTextKt.*
import org.joda.time.DateTimeConstants
import org.joda.time.Days
import org.joda.time.LocalDate
import io.realm.Realm
import java.util.ArrayList
import java.util.EnumSet

class DayContentBuilder(context: Context) {
    var resourceHelper: DayDecoratorResolver = DayDecoratorResolver(context)
    var entryLookup: HolidayResolver = HolidayResolver()

    /**
     * NO_LINKS writes plain text instead of anchors, and APPEND_FASTING adds the current-fast
     * line; col is passed on to the decorator and cross lookups.
     */
    fun buildDay(dMiez: LocalDate, col: DayColors?, linkMode: EnumSet<FastingLinkMode>): DayDetails {
        // use closes the Realm instance on every return, including the early one below.
        Realm.getDefaultInstance().use { realm ->
            val dayOfMonth = dMiez.dayOfMonth
            val m = dMiez.monthOfYear
            val days = ArrayList<HolydayName>()
            // The query is built once and findFirst is run on it twice, here and again once the
            // day is known to exist.
            val first = realm.where(DayEntries::class.java).equalTo("month", m).and().equalTo("day", dayOfMonth)
            if (first.findFirst() == null) {
                // A month/day with no record yields "not found", empty text and colour 0, and
                // nothing else is computed.
                return DayDetails("not found", SpannedString(""), 0)
            }
            val deco = resourceHelper.getDecorator(dMiez, col)

            val sb = StringBuilder()
            var today = entryLookup.findHoliday(dMiez)
            if (dMiez.dayOfWeek != DateTimeConstants.SUNDAY) {
                dMiez.withDayOfWeek(DateTimeConstants.SUNDAY)
            }
            val evanIds = ArrayList<String>()
            val apostleIds = ArrayList<String>()
            val noLinks = linkMode.contains(FastingLinkMode.NO_LINKS)
            if (today != null) {
                // A non-raw sixthValue holiday shows only its subtitle, linkified unless NO_LINKS;
                // a raw sixthValue goes through formatHolidayText here and gets its subtitle
                // appended near the end.
                val sp = if (today.type == Holidays.sixthValue && !today.isRaw) {
                    if (!noLinks) {
                        today.linkify(today.subtitle ?: "")
                    } else {
                        today.subtitle
                    }
                } else {
                    entryLookup.formatHolidayText(today, !noLinks)
                }
                sb.append(sp)
                // The evangel and apostle ids gathered here, and from the fixed holiday and day
                // record below, are resolved in one query per kind after all names are written.
                addSplitIds(evanIds, today.evangel)
                addSplitIds(apostleIds, today.apostle)
            }

            val fixedToday = entryLookup.findFixedHoliday(dMiez)
            // A fixed holiday is added only when it differs from the movable one, has type
            // seventhValue and the day is a Sunday.
            if (fixedToday != null && today != fixedToday) {
                if (fixedToday.type == Holidays.seventhValue && dMiez.dayOfWeek == DateTimeConstants.SUNDAY) {
                    newLineIfNeeded(sb)
                    sb.append(entryLookup.formatHolidayText(fixedToday, !noLinks))
                    addSplitIds(evanIds, fixedToday.evangel)
                    addSplitIds(apostleIds, fixedToday.apostle)
                }
            }
            val dayNumber = daysSinceEaster(dMiez)
            // The day record's names and readings are skipped when the movable holiday is a
            // fasting day; with no movable holiday they are always used.
            if (today?.isFastingDay != true) {
                val rs = first.findFirst()!!
                days.addAll(rs.days)
                // Readings from the day record are left out when the day lies from 6 days before
                // to 2 days after Easter; e.g. dayNumber 1 falls inside and is skipped, while 3 or
                // -7 are included.
                if (dayNumber > 2 || dayNumber < -6) {
                    addSplitIds(evanIds, rs.evangel)
                    addSplitIds(apostleIds, rs.apostle)
                }

                // outside leap years the entries of 29 February are read on the 28th
                if (dayOfMonth == 28 && m == 2 && !dMiez.year().isLeap) {
                    days.addAll(realm.where(DayEntries::class.java).equalTo("month", 2).and().equalTo("day", 29).findFirst()!!.days)
                }

                days.forEach { day: HolydayName ->
                    val sf = resourceHelper.parseCross(day.cross, col)
                    newLineIfNeeded(sb)
                    sb.append("<span style='color:")
                        .append(day.color ?: deco.color)
                        .append("'>")
                    if (day.cross != null) {
                        sb.append(sf.cross)
                            .append(' ')
                    }
                    val innerTxt = if (day.alternate != null && !noLinks) {
                        "<a href='galtezo://entry?${day.id}' style='color:${day.color ?: deco.color}'>${day.title}</a>"
                    } else {
                        day.title.toString()
                    }
                    if (day.tag != null) {
                        sb.append(wrapInTag(innerTxt, day.tag!!))
                    } else {
                        sb.append(innerTxt)
                    }
                    sb.append("</span>")
                }
            }
            // Apostle readings come before gospel readings, each list joined with "; ".
            if (evanIds.isNotEmpty() || apostleIds.isNotEmpty()) {
                newLineIfNeeded(sb)
                if (apostleIds.isNotEmpty()) {
                    val apisotle = realm.where(HolydayTexts::class.java)
                        .`in`("id", apostleIds.toTypedArray())
                        .findAll()
                    appendHolidays(sb, apisotle, true, noLinks, "; ")
                }
                if (evanIds.isNotEmpty()) {
                    val evangs = realm.where(HolydayTextsAlt::class.java)
                        .`in`("id", evanIds.toTypedArray())
                        .findAll()
                    appendHolidays(sb, evangs, true, noLinks, "; ")
                }
            }

            // Tone and Sunday index are added only on a Sunday that has a movable holiday which is
            // not a fasting day.
            if (dMiez.dayOfWeek == DateTimeConstants.SUNDAY && today != null && !today.isFastingDay) {
                // Sundays whose holiday sits 7 days before or 49 days after Easter get no tone.
                if (today.easterOffset == null ||
                        (today.easterOffset != -7 && today.easterOffset != 49)) {
                    var sinceEaster = daysSinceEaster(dMiez)
                    // before Easter the count starts from the previous year's Easter
                    if (sinceEaster < 0) {
                        sinceEaster = Days.daysBetween(computeEaster(dMiez.year - 1), dMiez).days
                    }
                    // The tone cycles over 8 weeks: sinceEaster 7 gives 8 - 7 = 1, and 14 gives 14
                    // % 8 = 6, so 8 - 6 = 2.
                    sb.append("<span>glas ")
                        .append(8 - (sinceEaster % 8))
                        .append("</span>, ")
                }
                val voscr = entryLookup.getSundayIndex(dMiez, today)
                if (voscr != null) {
                    if (!noLinks) {
                        sb.append("<a href='evangel://entry?id=V")
                            .append(voscr.toInt())
                            .append("'>")
                            .append("voscr. ")
                            .append(voscr.toInt())
                            .append("</a> ")
                    } else {
                        sb.append("voscr. ").append(voscr.toInt()).append(' ')
                    }
                }
            }

            if (today != null && today.type == Holidays.sixthValue && today.isRaw) {
                newLineIfNeeded(sb)
                sb.append(today.subtitle)
            }
            // Three days before Easter every numeral links with the full comma-joined list as ids;
            // a comma follows every numeral except "XII".
            if (dayNumber == -3) {
                newLineIfNeeded(sb)
                sb.append("<i>Evangeliile Sfintelor Patimi:</i> ")
                val roman = romanNumerals.joinToString(separator = ",")
                romanNumerals.forEach {
                    if (!noLinks)
                        sb.append("<a href='evangel://entry?id=$it&ids=$roman'>$it</a>")
                    else
                        sb.append(it)
                    if (it != "XII") {
                        sb.append(", ")
                    }
                }
            }

            // Fasting notes are only looked for in February to August and November; a fast's start
            // date gets a start note and the day before it a note of its own.
            if (m == 2 || m == 3 || m == 4 || m == 5 || m == 6 || m == 7
                    || m == 8 || m == 11) {
                getFastings(dMiez.year).forEach { fast ->
                    when (dMiez) {
                        fast.startDate -> {
                            newLineIfNeeded(sb)
                            sb.append("<i>\u00cenceputul Postului ${fast.type}</i>")
                        }

                        fast.startDate.minusDays(1) -> {
                            newLineIfNeeded(sb)
                            sb.append("<i>L\u0103satul secului pentru Postul ${fast.type}</i>")
                        }

                        fast.endDate -> {
                            // the last day of a fast gets no note
                        }
                    }
                }
            }

            // Joda's withDayOfWeek stays in the Monday-to-Sunday week of 1 November, so the note
            // lands on that week's Saturday; e.g. a Wednesday 1 November gives Saturday 4
            // November, and when 1 November is a Sunday the Saturday is 31 October, so no date
            // matches.
            if (m == 11 && (dayOfMonth < 7) && dMiez.withDayOfMonth(1).withDayOfWeek(DateTimeConstants.SATURDAY) == dMiez) {
                newLineIfNeeded(sb)
                sb.append("<i>S\u00e2mb\u0103ta mor\u0163ilor - Mo\u015fii de toamn\u0103</i>")
            }

            // The current-fast description is computed from this year's fasts and set in bold.
            if (linkMode.contains(FastingLinkMode.APPEND_FASTING)) {
                val fastings = getFastings(dMiez.year)
                newLineIfNeeded(sb)
                sb.append("<b>").append(describeCurrentFast(fastings)).append("</b>")
            }

            val dateText = dateFormat.print(dMiez)
            // The HTML is parsed with flag 0, the legacy mode, and the decorator's colour is
            // returned with it.
            return DayDetails(dateText, HtmlCompat.fromHtml(sb.toString(), 0), deco.color)
        }
    }
}
