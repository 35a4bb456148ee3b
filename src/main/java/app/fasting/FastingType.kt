package app.fasting

/**
 * Names are inserted into the displayed text. getFastings emits them in this order.
 */
enum class FastingType {
    EASTER,
    APOSTLES,
    THEOTOKOS,
    CHRISTMAS
}
