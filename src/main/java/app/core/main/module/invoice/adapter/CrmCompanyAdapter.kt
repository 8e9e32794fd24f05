package app.core.main.module.invoice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany

/** The CRM's lead companies to import as invoice clients: a row a company, a tap hands it on. */
class CrmCompanyAdapter(
    private val companies: List<LeadCompany>,
    private val listener: (LeadCompany) -> Unit
) : RecyclerView.Adapter<CrmCompanyAdapter.CompanyViewHolder>() {

    class CompanyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = companies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder =
        CompanyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false))

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        val company = companies[position]
        holder.view.findViewById<TextView>(R.id.itemTv).text = company.leadCompanyName
        holder.itemView.setOnClickListener { listener(company) }
    }
}
