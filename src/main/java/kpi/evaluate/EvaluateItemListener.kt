/*
 * Callback invoked when an evaluation row is tapped.
 */
package kpi.evaluate

import co.evnero.bosscompany.data.response.KpiDetailItem

interface EvaluateItemListener {
    fun onDetailClick(kpiDetailItem: KpiDetailItem)
}
