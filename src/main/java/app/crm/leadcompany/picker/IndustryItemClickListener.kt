/*
 * Forwards a click on one industry row to the adapter's listener with that row's industry name,
 * which must be non-null or the click throws.
 */
package app.crm.leadcompany.picker

import android.view.View
import co.evnero.bosscompany.data.response.LeadIndustry

class IndustryItemClickListener(val adapter: IndustryAdapter,
                                val industry: LeadIndustry) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onIndustrySelected(industry.leadIndustryName!!)
    }
}
