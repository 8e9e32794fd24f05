/*
 * Toggles a detail item's directlyProportional flag when the row's proportional area is tapped,
 * sets the target hint and check icon to match, and then reports the item through onDetailRemoved.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

class ProportionalClickListener(
        val adapter: IndicatorTemplateAdapter,
        val item: KpiTemplateDetailsItem,
        val holder: IndicatorTemplateAdapter.DetailViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An empty flag becomes "0" and any non-empty value becomes "1"; starting empty, two taps
        // give "0" and then "1".
        if (item.directlyProportional == "") {
            item.directlyProportional = "0"
            holder.targetEdit.setHint(R.string.tolerance)
            holder.proportionalCheck.setImageResource(R.drawable.ic_check)
        } else {
            item.directlyProportional = "1"
            holder.targetEdit.setHint(R.string.target)
            holder.proportionalCheck.setImageResource(R.drawable.ic_unchecked)
        }
        adapter.listener.onDetailRemoved(item)
    }
}
