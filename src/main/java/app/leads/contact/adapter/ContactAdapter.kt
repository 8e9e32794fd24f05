/*
 * Binds LeadItem contacts into the shared lead contact layout with a letter icon, the name, the
 * title and a check mark that follows each item's checked flag. Taps go to ContactClickListener,
 * which flips that flag and reports the item to the ResultCallback.
 */
package app.leads.contact.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callback.ResultCallback
import app.ui.model.LeadItem
import co.evnero.bosscompany.R
import com.github.ivbaranov.mli.MaterialLetterIcon

class ContactAdapter(
    context: Context,
    private val contacts: List<LeadItem>,
    val listener: ResultCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ContactViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_list_leads_contact, parent, false)
        )
    }

    override fun getItemCount(): Int = contacts.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contactViewHolder = holder as ContactViewHolder
        val item = contacts[position]
        // An empty leadName makes substring throw.
        contactViewHolder.icon.setLetter(item.leadName.substring(0, 1))
        contactViewHolder.nameView.text = item.leadName
        contactViewHolder.titleView.text = item.leadTitle

        // Both branches set the visibility because a recycled row would otherwise keep the
        // previous item's check state.
        if (item.checked) {
            contactViewHolder.checkView.visibility = View.VISIBLE
        } else {
            contactViewHolder.checkView.visibility = View.INVISIBLE
        }

        // A new listener on each bind ties the tap to the item now shown in this recycled row.
        holder.itemView.setOnClickListener(ContactClickListener(this, item))
    }

    class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: MaterialLetterIcon = itemView.findViewById(R.id.leadsContactLetterIcon)
        val nameView: TextView = itemView.findViewById(R.id.leadsNameTv)
        val titleView: TextView = itemView.findViewById(R.id.leadsTitleTv)
        val checkView: ImageView = itemView.findViewById(R.id.leadsContactCheckIv)
    }
}
