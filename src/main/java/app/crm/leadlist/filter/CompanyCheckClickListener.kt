/*
 * Toggles one company's number in the adapter's shared selection list when its checkbox is tapped,
 * then hands the whole list to the adapter's listener.
 */
package app.crm.leadlist.filter

import android.view.View
import co.evnero.bosscompany.data.response.LeadCompany

class CompanyCheckClickListener(private val adapter: CompanyListAdapter, private val company: LeadCompany) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (adapter.selectedNos.contains(company.leadCompanyNo))
            adapter.selectedNos.remove(company.leadCompanyNo)
        else
            adapter.selectedNos.add(company.leadCompanyNo)

        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
