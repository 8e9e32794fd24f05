/*
 * Shows companies as checkable rows whose state comes from selectedNos, a list the caller passes
 * in and the click listeners change in place. Each bind reads that list to set the box and
 * attaches listeners for the row's company. Every change is then reported through listener with
 * that same list instance.
 */
package app.crm.leadlist.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany

class CompanyListAdapter(context: Context,
                         private val companies: List<LeadCompany>,
                         val selectedNos: ArrayList<String>,
                         val listener: SelectionListener) :
    RecyclerView.Adapter<CompanyListAdapter.CompanyViewHolder>() {

    override fun getItemCount(): Int {
        return companies.size
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val company = companies[position]

        holder.nameText.text = company.leadCompanyName
        // Set on each bind because a recycled holder still shows the previous row's checked state.
        holder.checkBox.isChecked = selectedNos.contains(company.leadCompanyNo)

        // Listeners are replaced on each bind so a recycled holder acts on its current company.
        holder.checkBox.setOnClickListener(CompanyCheckClickListener(this, company))
        holder.itemView.setOnClickListener(CompanyItemClickListener(this, holder, company))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        return CompanyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_filter_leads, parent, false))
    }

    class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameText: TextView = view.findViewById(R.id.filterNameTv)
        val checkBox: CheckBox = view.findViewById(R.id.filterCheckBox)
    }
}
