/*
 * Callback for editing or deleting a given lead deal.
 */
package app.crm.listener

import co.evnero.bosscompany.data.response.LeadDeals

interface DealActionListener {
    fun onDealEdit(deal: LeadDeals)
    fun onDealDelete(deal: LeadDeals)
}
