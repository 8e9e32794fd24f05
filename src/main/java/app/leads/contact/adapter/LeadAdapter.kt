/*
 * Binds Leads into the shared contact row layout for LeadsContactFragment: a letter icon from the
 * name's first character, the name, the title and a hidden check mark. Taps go through
 * LeadClickListener to the LeadsCallback, which opens the lead's details.
 */
package app.leads.contact.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callback.LeadsCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Leads
import com.github.ivbaranov.mli.MaterialLetterIcon

class LeadAdapter(
    context: Context,
    private val leads: List<Leads>,
    val listener: LeadsCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LeadViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_leads_contact, parent, false)
        )
    }

    override fun getItemCount(): Int = leads.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LeadViewHolder
        val item = leads[position]
        // A null leadName throws here, and an empty one makes substring throw.
        viewHolder.icon.setLetter(item.leadName!!.substring(0, 1))
        viewHolder.nameView.text = item.leadName
        viewHolder.titleView.text = item.title
        // Set on every bind because leads are never selectable in this list; INVISIBLE keeps the
        // check mark's space in the row.
        viewHolder.checkView.visibility = View.INVISIBLE

        holder.itemView.setOnClickListener(LeadClickListener(this, item))
    }

    class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: MaterialLetterIcon = itemView.findViewById(R.id.leadsContactLetterIcon)
        val nameView: TextView = itemView.findViewById(R.id.leadsNameTv)
        val titleView: TextView = itemView.findViewById(R.id.leadsTitleTv)
        val checkView: ImageView = itemView.findViewById(R.id.leadsContactCheckIv)
    }
}
