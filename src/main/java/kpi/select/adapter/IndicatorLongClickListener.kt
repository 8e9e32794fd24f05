/*
 * Starts a selection on long press in single-select mode by reporting the press and adding the
 * indicator to the adapter's selection.
 */
package kpi.select.adapter

import android.view.View
import co.evnero.bosscompany.data.response.KpiIndicator

class IndicatorLongClickListener(private val adapter: KpiIndicatorAdapter, private val position: Int, private val indicator: KpiIndicator) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (!adapter.multiSelect) {
            adapter.listener.onIndicatorLongPressed(position, indicator)
            adapter.selectedNos.add(indicator.kpiIndicatorNo!!)
            adapter.listener.onSelectionChanged(adapter.selectedNos)
        }
        // Returning true consumes the press so no click follows, in either mode.
        return true
    }
}
