package app.ui.model

/** The growth chart's filter: one template, the numbers of the periods and of the employees chosen. */
class KpiFilterState(
    val templateNo: String? = null,
    val templateName: String? = null,
    val periods: List<String>? = null,
    val employees: List<String>? = null
)
