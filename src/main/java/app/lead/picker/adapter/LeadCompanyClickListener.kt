/*
 * Tap handler that stores the tapped company as the adapter's selection and forwards it to the
 * adapter's listener.
 */
package app.lead.picker.adapter

import android.view.View
import co.evnero.bosscompany.data.response.LeadCompany

class LeadCompanyClickListener(
    val adapter: LeadCompanyAdapter,
    val company: LeadCompany
): View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.selectedCompany = company
        adapter.listener.onCompanySelected(company)
    }
}
