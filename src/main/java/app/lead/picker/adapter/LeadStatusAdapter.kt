/*
 * Binds lead statuses to rows with a colour swatch, a name tinted in the same colour and a check
 * icon. The selection is non-null, so there is always a status to compare against.
 * LeadStatusDialog creates the adapter. LeadStatusClickListener records taps in selectedStatus and
 * calls listener, and the dialog then redraws the list.
 */
package app.lead.picker.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callbacks.LeadStatusListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus

class LeadStatusAdapter(
        context: Context,
        val statuses: List<LeadStatus>,
        var selectedStatus: LeadStatus,
        val listener: LeadStatusListener
) : RecyclerView.Adapter<LeadStatusAdapter.LeadStatusViewHolder>() {
    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): LeadStatusViewHolder {
        return LeadStatusViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status_check, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LeadStatusViewHolder, position: Int) {
        val status = statuses[position]
        // Color.parseColor accepts strings such as "#FF0000" or "#80FF0000", so a hexColor of
        // "#FF0000" gives a red card and red text; a malformed string throws
        // IllegalArgumentException during binding.
        holder.colorCard.setCardBackgroundColor(
                Color.parseColor(status.hexColor)
        )
        holder.nameView.apply {
            setTextColor(Color.parseColor(status.hexColor))

            text = status.leadStatusName
        }

        // The comparison is by leadStatusNo, because the selected status comes from separate JSON
        // and is not the same object as any list element.
        if (status.leadStatusNo == selectedStatus.leadStatusNo) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            holder.checkView.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener(
                LeadStatusClickListener(this@LeadStatusAdapter, status)
        )
    }

    /**
     * The three views are looked up once per holder; any missing id fails when the holder is
     * created.
     */
    class LeadStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorCard = view.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val nameView = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val checkView = view.findViewById<ImageView>(R.id.leadStatusCheckIv)!!
    }

}
