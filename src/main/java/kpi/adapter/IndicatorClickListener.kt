/*
 * Toggles one indicator in the adapter's shared selectedItems list when its row is tapped, updates
 * that row's check icon, and then hands the whole list to the adapter's listener.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiIndicator
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

class IndicatorClickListener(
        val adapter: KpiIndicatorAdapter,
        val indicator: KpiIndicator,
        val holder: KpiIndicatorAdapter.IndicatorViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Matching is by kpiIndicatorNo, not by object, so an entry built elsewhere with the same
        // number still counts as selected and is the one removed.
        val indicatorExists = adapter.selectedItems.find { it.kpiIndicatorNo == indicator.kpiIndicatorNo }

        if (indicatorExists != null) {
            adapter.selectedItems.remove(indicatorExists)
            holder.checkIcon.setImageResource(R.drawable.ic_unchecked)
        } else {
            // A new selection starts with weight "1"; fields not passed here, such as target, take
            // the defaults of KpiTemplateDetailsItem.
            val detailItem = KpiTemplateDetailsItem(
                    kpiIndicatorNo = indicator.kpiIndicatorNo,
                    kpiIndicatorName = indicator.kpiIndicatorName,
                    weight = "1",
                    measurement = indicator.measurement
            )
            adapter.selectedItems.add(detailItem)
            holder.checkIcon.setImageResource(R.drawable.ic_check)
        }

        // Sent after either branch, so the listener gets the list as it stands after this tap,
        // including when it has just become empty.
        adapter.listener.onDetailsLoaded(adapter.selectedItems)
    }

}
