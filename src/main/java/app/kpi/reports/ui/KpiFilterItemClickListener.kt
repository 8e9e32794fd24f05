/*
 * Forwards a row click to the adapter's listener with the KpiFilter captured at bind time.
 */
package app.kpi.reports.ui

import android.view.View
import app.ui.model.KpiFilter

class KpiFilterItemClickListener(
    private val adapter: KpiFilterAdapter,
    private val data: KpiFilter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemClick(data)
    }
}
