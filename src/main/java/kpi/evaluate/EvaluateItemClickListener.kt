/*
 * Forwards a row tap to the adapter's listener with the item bound to that row.
 */
package kpi.evaluate

import android.view.View
import co.evnero.bosscompany.data.response.KpiDetailItem

class EvaluateItemClickListener(
    private val adapter: EvaluateKpiAdapter,
    private val item: KpiDetailItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onDetailClick(item)
    }
}
