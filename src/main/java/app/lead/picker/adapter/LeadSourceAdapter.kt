/*
 * Binds lead sources to rows for a single-choice list, showing each source name with a check icon.
 * LeadSourceDialog creates it; taps go through LeadSourceClickListener to selectedSource and
 * listener. The dialog's listener then calls notifyDataSetChanged, which rebinds every row against
 * the new selection.
 */
package app.lead.picker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crm.callbacks.LeadSourceListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadSource

class LeadSourceAdapter(
        context: Context,
        val sources: List<LeadSource>,
        var selectedSource: LeadSource?,
        val listener: LeadSourceListener
) : RecyclerView.Adapter<LeadSourceAdapter.LeadSourceViewHolder>() {
    override fun getItemCount(): Int {
        return sources.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
    ): LeadSourceViewHolder {
        return LeadSourceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_list_lead_check, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LeadSourceViewHolder, position: Int) {
        val source = sources[position]
        holder.nameView.text = source.leadSourceName

        // The comparison is by leadSourceNo, because the dialog's selection is a separate object
        // deserialized from its own JSON argument.
        if (source.leadSourceNo == selectedSource?.leadSourceNo) {
            holder.checkView.visibility = View.VISIBLE
        } else {
            // Each bind sets visibility both ways, because a recycled holder may still show the
            // check from another row.
            holder.checkView.visibility = View.INVISIBLE
        }

        holder.itemView.setOnClickListener(
                LeadSourceClickListener(this@LeadSourceAdapter, source)
        )
    }

    /**
     * Both views are looked up once per holder; the non-null assertions fail at creation if the
     * layout lacks an id.
     */
    class LeadSourceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView = view.findViewById<TextView>(R.id.leadItemTv)!!
        val checkView = view.findViewById<ImageView>(R.id.leadItemCheckIv)!!
    }

}
