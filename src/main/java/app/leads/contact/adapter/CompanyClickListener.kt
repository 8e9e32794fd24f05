/*
 * Forwards a tap on a company row to the adapter's callback, together with the company bound to
 * that row.
 */
package app.leads.contact.adapter

import android.view.View
import co.evnero.bosscompany.data.response.LeadCompany

class CompanyClickListener(private val adapter: CompanyAdapter, private val company: LeadCompany) :
    View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.onCompanySelected(company)
    }
}
