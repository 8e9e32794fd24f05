/*
 * Handles a tap on a company row: flips its checkbox, toggles the company number in the adapter's
 * selection and reports the whole list.
 */
package app.crm.leadlist.filter

import android.view.View
import co.evnero.bosscompany.data.response.LeadCompany

class CompanyItemClickListener(private val adapter: CompanyListAdapter, private val holder: CompanyListAdapter.CompanyViewHolder, private val company: LeadCompany) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Setting isChecked does not run the box's click listener, so the number is toggled only
        // once.
        holder.checkBox.isChecked = !holder.checkBox.isChecked

        if (adapter.selectedNos.contains(company.leadCompanyNo))
            adapter.selectedNos.remove(company.leadCompanyNo)
        else
            adapter.selectedNos.add(company.leadCompanyNo)

        adapter.listener.onSelectionChanged(adapter.selectedNos)
    }
}
