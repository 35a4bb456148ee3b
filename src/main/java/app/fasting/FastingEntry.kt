package app.fasting

import org.joda.time.LocalDate

/**
 * Both dates are inclusive, as describeCurrentFast compares them.
 */
class FastingEntry(
    val startDate: LocalDate,
    val endDate: LocalDate,
    val type: FastingType
)
