package app.kpi.filter2

import android.content.Context
import app.kpi.listeners.FilterSelectionListener
import co.evnero.bosscompany.data.response.KpiEmployeeList

/** The employees of a KPI, one to pick for a report. */
class KpiEmployeeAdapter(context: Context, items: List<KpiEmployeeList>, listener: FilterSelectionListener) :
    KpiPickAdapter<KpiEmployeeList>(context, items, { it.employeeName }, { listener.onTemplateSelected(it.employeeNo!!) })
