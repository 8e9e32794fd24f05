/*
 * Wraps one chart item in a click handler that hands it to the adapter's listener when its page is
 * tapped.
 */
package app.crm.ui

import android.view.View
import app.ui.model.CrmStatisticItem

class ChartItemClickListener(
    val adapter: ChartPagerAdapter,
    val chartItem: CrmStatisticItem
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onChartItemClick(chartItem)
    }
}
