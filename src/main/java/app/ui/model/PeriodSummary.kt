/*
 * Summarizes one period between two dates: income and expense as strings, its name and whether it
 * is the current one.
 */
package app.ui.model

class PeriodSummary(
    val fromDate: String,
    val toDate: String,
    val income: String,
    val expense: String,
    val periodName: String,
    val isCurrent: Boolean
)
