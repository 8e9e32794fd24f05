/*
 * Keeps the activity's selectedItems in step with edits made to template detail rows. Each handler
 * finds the stored item by equality. Added and checked events copy a reformatted weight or target
 * into it, and removed events replace it. Unchecked events delete it and redraw the list. All
 * handlers except onDetailRemoved then recompute the summary.
 */
package app.kpi.template

import app.network.api.formatDecimal
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
import kpi.template.callback.KpiTemplateDetailsCallback

class KpiTemplateDetailsListener(private val activity: KpiTemplateActivity) : KpiTemplateDetailsCallback {
    override fun onDetailAdded(kpiTd: KpiTemplateDetailsItem) {
        // indexOf returns -1 when no equal item is stored, and indexing with -1 throws, so the
        // item must already be in selectedItems.
        val p = activity.selectedItems.indexOf(kpiTd)
        val item = activity.selectedItems[p]
        item.weight = kpiTd.weight.formatDecimal()
        activity.updateSummary()
    }

    override fun onDetailRemoved(kpiTd: KpiTemplateDetailsItem) {
        val p = activity.selectedItems.indexOf(kpiTd)
        activity.selectedItems[p] = kpiTd
    }

    override fun onDetailChecked(kpiTd: KpiTemplateDetailsItem) {
        val p = activity.selectedItems.indexOf(kpiTd)
        activity.selectedItems[p].target = kpiTd.target.formatDecimal()
        activity.updateSummary()
    }

    override fun onDetailUnchecked(kpiTd: KpiTemplateDetailsItem) {
        // Only the first equal item is removed, and the list is refreshed before the summary so
        // both reflect the removal.
        activity.selectedItems.remove(kpiTd)
        activity.refreshList()
        activity.updateSummary()
    }
}
