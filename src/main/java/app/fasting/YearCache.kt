package app.fasting

/**
 * Holds one year's result. data is untyped, and the caller casts it.
 */
class YearCache(val year: Int, val data: Any?)
