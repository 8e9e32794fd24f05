/*
 * Binds one row per company, in the company list's order, with its name, industry and lead total.
 * The total comes from a separate count list matched by leadCompanyNo. A tap passes the bound
 * company to the listener's openLeadCompanyDetails.
 */
package app.crm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.ui.listeners.LeadCompanyListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.data.response.LeadCompanyCount

/** The dashboard's recent companies, each with its number of leads from the count list. */
class RecentCompanyAdapter(
    val context: Context,
    private val companies: List<LeadCompany>,
    private val counts: List<LeadCompanyCount>,
    private val listener: LeadCompanyListener
) : RecyclerView.Adapter<RecentCompanyAdapter.ViewHolder>() {

    override fun getItemCount() = companies.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_crm_company, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val company = companies[position]
        holder.name.text = company.leadCompanyName
        holder.industry.text = company.industry
        // Takes the first count whose leadCompanyNo matches. A missing count or a null total shows
        // "0"; otherwise the total string is shown as received, without being parsed.
        holder.total.text = counts.find { it.leadCompanyNo == company.leadCompanyNo }?.total ?: "0"
        holder.itemView.setOnClickListener { listener.openLeadCompanyDetails(company) }
    }

    /**
     * Each !! throws at holder creation if layout_list_crm_company lacks that id, so all three
     * views are non-null once a holder exists.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name = view.findViewById<TextView>(R.id.leadCompanyNameTv)!!
        val industry = view.findViewById<TextView>(R.id.leadCompanyIndustryTv)!!
        val total = view.findViewById<TextView>(R.id.leadCompanyTotalTv)!!
    }
}
