package app.ui.model

import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.NorsaTec

/** The growth chart's filter: one template, the periods and the employees chosen. */
class KpiFilterState(
    val templateNo: String? = null,
    val templateName: String? = null,
    val periods: List<NorsaTec>? = null,
    val employees: List<Employee>? = null
)
