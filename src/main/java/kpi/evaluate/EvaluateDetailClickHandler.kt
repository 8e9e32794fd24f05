/*
 * Opens an EvaluateKpiSheet for a tapped detail item, passing the item as JSON, and writes the
 * saved result back into the activity's list before refreshing the rows and the total score.
 */
package kpi.evaluate

import android.os.Bundle
import co.evnero.bosscompany.data.response.KpiDetailItem
import co.evnero.bosscompany.module.kpi.evaluate.EvaluateKpiActivity
import kpi.evaluate.sheet.EvaluateKpiSheet
import kpi.evaluate.sheet.OnKpiSavedListener

class EvaluateDetailClickHandler(private val activity: EvaluateKpiActivity) : EvaluateItemListener {
    override fun onDetailClick(kpiDetailItem: KpiDetailItem) {
        val sheet = EvaluateKpiSheet()
        sheet.listener = object : OnKpiSavedListener {
            override fun onKpiSaved(kpiDetailItem: KpiDetailItem) {
                // Items are matched by kpiEmployeeDetailNo, so the saved item must share its
                // number with one already in the list; otherwise indexOfFirst gives -1.
                val detailIndex =
                    activity.kpiDetailItems.indexOfFirst { it.kpiEmployeeDetailNo == kpiDetailItem.kpiEmployeeDetailNo }
                activity.kpiDetailItems[detailIndex] = kpiDetailItem
                activity.adapter.notifyDataSetChanged()
                activity.updateTotalScore()
            }
        }
        val args = Bundle()
        args.putString(
            "selectedIndicator",
            activity.gson.toJson(kpiDetailItem)
        )
        sheet.arguments = args
        sheet.show(activity.supportFragmentManager, null)
    }
}
