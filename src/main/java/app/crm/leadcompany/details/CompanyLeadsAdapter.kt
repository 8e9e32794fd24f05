/*
 * Binds a fixed list of leads into rows that show a status color, status name, lead name and
 * creation date. Each row's click goes through a LeadClickListener that calls back into this
 * adapter's leadListener, so rows get a click handler only when a listener was supplied.
 */
package app.crm.leadcompany.details

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.formatDateLong
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads

class CompanyLeadsAdapter(
    val context: Context,
    val leads: List<Leads>,
    val leadListener: LeadSelectedListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_company_leads, parent, false)
        return LeadViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return leads.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LeadViewHolder).run {
            val lead = leads[position]
            // hexColor must be a string Color.parseColor accepts, otherwise binding throws; the
            // same color tints both the card and the status text.
            colorCard.setCardBackgroundColor(Color.parseColor(lead.hexColor))
            statusText.setTextColor(Color.parseColor(lead.hexColor))
            statusText.text = lead.leadStatusName
            nameText.text = lead.leadName
            // leadDate takes precedence over createdOn, and whichever is chosen goes through
            // formatDateLong only when it is non-null.
            val createdOn = (lead.leadDate ?: lead.createdOn)?.let { formatDateLong(it) }
            dateText.text = "${context.getString(R.string.created_on)} $createdOn"
            // Attached only when leadListener exists, which is what allows LeadClickListener to
            // assert that it is non-null.
            leadListener?.let { itemView.setOnClickListener(LeadClickListener(this@CompanyLeadsAdapter, lead)) }
        }
    }

    /**
     * Looks up the four row views once per inflated item; each !! requires the row layout to
     * contain that id.
     */
    class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorCard = view.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val statusText = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val nameText = view.findViewById<TextView>(R.id.leadNameTv)!!
        val dateText = view.findViewById<TextView>(R.id.leadCreatedOnTv)!!
    }

}
