/*
 * Forwards a click on a chart row, with its bound item, to the adapter's listener.
 */
package app.crm.chart

import android.view.View

import app.ui.model.CrmStatisticItem

class CrmChartClickListener(private val adapter: CrmChartAdapter,
                            private val item: CrmStatisticItem
): View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onChartItemClick(item)
    }
}
