package app.kpi.filter2

import android.content.Context
import app.kpi.listeners.TemplateSelectionListener
import co.evnero.bosscompany.data.response.KpiEvaluatorList

/** The evaluators of one employee's KPI, one to pick for a report. */
class KpiEvaluatorAdapter(context: Context, items: List<KpiEvaluatorList>, listener: TemplateSelectionListener) :
    KpiPickAdapter<KpiEvaluatorList>(context, items, { it.employeeName?.takeIf { name -> name.isNotEmpty() } ?: it.evaluatorUserName },
        { listener.onTemplateSelected(it.evaluatorUserName!!) })
