/*
 * Handles a row tap: in single-select mode it reports the indicator, in multi-select mode it
 * toggles it in the adapter's selection.
 */
package kpi.select.adapter

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator

class IndicatorClickListener(private val adapter: KpiIndicatorAdapter, private val indicator: KpiIndicator, private val holder: KpiIndicatorAdapter.IndicatorViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!adapter.multiSelect) {
            // Single select
            adapter.listener.onIndicatorSelected(indicator)
        } else {
            // Multiselect
            if (adapter.selectedNos.contains(indicator.kpiIndicatorNo)) {
                adapter.selectedNos.remove(indicator.kpiIndicatorNo)
                holder.checkView.setImageResource(R.drawable.ic_unchecked)
            } else {
                adapter.selectedNos.add(indicator.kpiIndicatorNo!!)
                holder.checkView.setImageResource(R.drawable.ic_check)
            }
            adapter.listener.onSelectionChanged(adapter.selectedNos)
        }
    }
}
