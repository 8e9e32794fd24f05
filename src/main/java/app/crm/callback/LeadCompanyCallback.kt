/*
 * Single-method contract that hands a chosen LeadCompany back to its implementer.
 */
package app.crm.callback

import co.evnero.bosscompany.data.response.LeadCompany

interface LeadCompanyCallback {
    fun onCompanySelected(company: LeadCompany)
}
