package app.fasting

/**
 * plural chooses the verb form, "sunt" or "este".
 */
class DateComponents(val plural: Boolean, val formatted: String)
