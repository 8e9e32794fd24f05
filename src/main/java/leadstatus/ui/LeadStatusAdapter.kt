/*
 * Shows lead statuses as rows with a color swatch and a name, and sends user actions to a single
 * LeadStatusActionListener. The more-options button opens a popup through
 * LeadStatusMenuClickListener, which calls onEdit or onDelete for that row's status. A long press
 * anywhere on the row calls onLongPress through LeadStatusLongClickListener.
 */
package leadstatus.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatus
import leadstatus.listener.LeadStatusActionListener

class LeadStatusAdapter(
    val context: Context,
    val statuses: List<LeadStatus>,
    val listener: LeadStatusActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_status, parent, false)
        return LeadStatusViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return statuses.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LeadStatusViewHolder).run {
            val status = statuses[position]
            // hexColor has to parse with Color.parseColor, or binding throws.
            colorCard.setCardBackgroundColor(Color.parseColor(status.hexColor))
            nameText.text = status.leadStatusName
            // A new listener is created on every bind, so a recycled holder always acts on the
            // status now at its position.
            moreButton.setOnClickListener(LeadStatusMenuClickListener(this@LeadStatusAdapter, status))
            // The long-press listener carries no status, because onLongPress takes no argument.
            itemView.setOnLongClickListener(LeadStatusLongClickListener(this@LeadStatusAdapter))
        }
    }

    class LeadStatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorCard = view.findViewById<CardView>(R.id.leadStatusColorCv)!!
        val nameText = view.findViewById<TextView>(R.id.leadStatusNameTv)!!
        val moreButton = view.findViewById<ImageView>(R.id.leadStatusMoreOptionsIv)!!
    }

}
