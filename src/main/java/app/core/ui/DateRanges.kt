package app.core.ui

/** Where the year, month and day stand in a "yyyy-MM-dd" date. */
object DateRanges {
    val yearIdRange = 0..3
    val monthIdRange = 5..6
    val dayIdRange = 8..9
}
