/*
 * Binds each lead to a row of four texts and five buttons and passes the taps to the
 * LeadActionListener. The row itself and its details button both open the details screen. Edit,
 * change status, handover and delete each call their own listener method with the row's lead.
 */
package app.crm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.ui.listeners.LeadActionListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads

/** The dashboard's latest leads: name, title, status and date, with the actions on each. */
class LeadListAdapter(
    val context: Context,
    private val leads: List<Leads>,
    private val listener: LeadActionListener
) : RecyclerView.Adapter<LeadListAdapter.ViewHolder>() {

    override fun getItemCount() = leads.size

    /**
     * attachToRoot is false because the RecyclerView adds the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_crm_lead, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lead = leads[position]
        holder.name.text = lead.leadName
        holder.title.text = lead.title
        holder.status.text = lead.leadStatusName
        // Falls back to the creation time when the lead has no lead date; if both are null, the
        // text is empty.
        holder.date.text = lead.leadDate ?: lead.createdOn
        // The listeners are set again on each bind, so a recycled row acts on the lead it now
        // shows.
        holder.itemView.setOnClickListener { listener.openLeadDetailsScreen(lead) }
        holder.details.setOnClickListener { listener.openLeadDetailsScreen(lead) }
        holder.edit.setOnClickListener { listener.openManageLead(lead) }
        holder.changeStatus.setOnClickListener { listener.openLeadDetailsDialog(lead) }
        holder.handover.setOnClickListener { listener.openLeadUpdateDialog(lead) }
        holder.delete.setOnClickListener { listener.confirmDeleteLead(lead) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is created rather
         * than later, during a bind.
         */
        val name = view.findViewById<TextView>(R.id.leadNameTv)!!
        val title = view.findViewById<TextView>(R.id.leadTitleTv)!!
        val status = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val date = view.findViewById<TextView>(R.id.leadDateTv)!!
        val details = view.findViewById<Button>(R.id.leadDetailsBt)!!
        val edit = view.findViewById<Button>(R.id.leadEditBt)!!
        val changeStatus = view.findViewById<Button>(R.id.leadChangeStatusBt)!!
        val handover = view.findViewById<Button>(R.id.leadHandoverBt)!!
        val delete = view.findViewById<Button>(R.id.leadDeleteBt)!!
    }
}
