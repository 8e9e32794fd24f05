/*
 * Callback that receives the lead deal the user selected.
 */
package app.crm.listener

import co.evnero.bosscompany.data.response.LeadDeals

interface OnDealClickListener {
    fun onDealSelected(leadDeals: LeadDeals)
}
