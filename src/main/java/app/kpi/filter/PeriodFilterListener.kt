/*
 * Stores the periods picked in KpiFilterMultiSelectPeriodActivity on that activity; template
 * selection is ignored.
 */
package app.kpi.filter

import app.kpi.listeners.FilterUpdateListener

import co.evnero.bosscompany.module.kpi.filter.KpiFilterMultiSelectPeriodActivity

class PeriodFilterListener(private val activity: KpiFilterMultiSelectPeriodActivity) : FilterUpdateListener {
    override fun onTemplateSelected(periodNo: String) {
    }
    override fun onPeriodsSelected(selectedPeriod: MutableList<String>) {
        activity.apply {
            // A new ArrayList copy keeps later changes to the caller's list out of the stored
            // selection.
            this.selectedPeriods = ArrayList(selectedPeriod)
        }
    }

}
