/*
 * Receives the company tapped in RecentCompanyAdapter's list.
 */
package app.crm.ui.listeners

import co.evnero.bosscompany.data.response.LeadCompany

interface LeadCompanyListener {
    fun openLeadCompanyDetails(leadCompany: LeadCompany)
}
