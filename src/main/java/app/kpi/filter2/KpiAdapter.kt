package app.kpi.filter2

import android.content.Context
import app.kpi.listeners.EmployeeSelectionListener
import co.evnero.bosscompany.data.response.KpiList

/** The KPIs of a period, one to pick for a report. */
class KpiAdapter(context: Context, items: List<KpiList>, listener: EmployeeSelectionListener) :
    KpiPickAdapter<KpiList>(context, items, { it.kpiName }, { listener.onEmployeeSelected(it.kpiNo!!) })
