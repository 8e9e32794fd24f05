/*
 * Handles a detail row's delete tap by passing that row's item to the adapter listener's
 * onDetailUnchecked.
 */
package kpi.adapter

import android.view.View
import co.evnero.bosscompany.data.response.KpiTemplateDetailsItem

class DeleteClickListener(
        val adapter: IndicatorTemplateAdapter,
        val item: KpiTemplateDetailsItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onDetailUnchecked(item)
    }
}
