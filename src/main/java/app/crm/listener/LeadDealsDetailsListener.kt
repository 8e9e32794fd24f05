package app.crm.listener

import co.evnero.bosscompany.data.response.LeadDeals

/** What the deal's details dialog offers: edit or delete the deal. */
interface LeadDealsDetailsListener {
    fun onEditDeal(leadDeals: LeadDeals)
    fun onDeleteDeal(leadDeals: LeadDeals)
}
