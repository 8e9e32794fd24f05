/*
 * Callback contract for reporting a chosen lead company or a cleared selection.
 */
package app.crm.callbacks

import co.evnero.bosscompany.data.response.LeadCompany

interface CompanyListener {
    fun onCompanySelected(company: LeadCompany)
    fun onClear()
}
