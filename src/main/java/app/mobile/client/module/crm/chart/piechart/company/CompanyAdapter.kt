/*
 * Shows each lead company's name in a text-only row and hands the tapped company to the
 * CompanySelectListener. The class is open, so subclasses may override its members.
 */
package app.mobile.client.module.crm.chart.piechart.company

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany

/** Lead companies by name (one industry's, or the CRM's to import as invoice clients); a tap hands the company on. */
open class CompanyAdapter(
    private val context: Context?,
    private val companies: MutableList<LeadCompany>,
    private val listener: CompanySelectListener
) : RecyclerView.Adapter<CompanyAdapter.ViewHolder>() {

    override fun getItemCount(): Int = companies.size

    /**
     * The row is inflated from the parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val company = companies[position]
        holder.nameView.text = company.leadCompanyName
        // The listener is set again on every bind, so a recycled row always reports the company it
        // now shows.
        holder.itemView.setOnClickListener { listener.onCompanySelected(company) }
    }

    /**
     * Looks up the single text view once for each inflated row.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.itemTv)
    }
}
