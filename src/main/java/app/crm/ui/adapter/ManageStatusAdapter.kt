/*
 * Binds one chip per entry of the status list, in that list's order. The count list only supplies
 * the numbers, matched to a status by leadStatusNo, so a count with no matching status is never
 * shown. A tap passes the bound status to the listener's openLeadList.
 */
package app.crm.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.crm.ui.listeners.LeadStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import co.evnero.bosscompany.data.response.LeadStatusCount

/** The dashboard's status chips: each status in its colour with its number of leads. */
class ManageStatusAdapter(
    val context: Context,
    private val statuses: List<LeadStatus>,
    private val counts: List<LeadStatusCount>,
    private val listener: LeadStatusListener
) : RecyclerView.Adapter<ManageStatusAdapter.ViewHolder>() {

    override fun getItemCount() = statuses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_crm_status, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val status = statuses[position]
        // Takes the first count whose leadStatusNo equals the status's number. A status with no
        // count, or with a null total, shows "0", so it renders as "Name (0)". This is a linear
        // search on each bind, so a bind costs up to one pass over the counts.
        val total = counts.find { it.leadStatusNo == status.leadStatusNo }?.total ?: "0"
        holder.name.text = "${status.leadStatusName} ($total)"
        // A null hexColor leaves the card's background as it was, either from the layout or from
        // this holder's last bind. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        status.hexColor?.let { holder.card.setCardBackgroundColor(Color.parseColor(it)) }
        holder.itemView.setOnClickListener { listener.openLeadList(status) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation throw a NullPointerException if the inflated layout lacks
         * either id.
         */
        val card = view.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val name = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
    }
}
