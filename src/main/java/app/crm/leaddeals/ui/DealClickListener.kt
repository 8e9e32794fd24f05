/*
 * Forwards a tap on a deal row to the adapter's listener along with the deal it was built for.
 */
package app.crm.leaddeals.ui

import android.view.View
import co.evnero.bosscompany.data.response.LeadDeals

class DealClickListener(val adapter: LeadDealsAdapter, val deal: LeadDeals) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onDealSelected(deal)
    }
}
