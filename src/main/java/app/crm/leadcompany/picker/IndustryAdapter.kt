/*
 * Binds a list of lead industries to single-text rows in a RecyclerView. The row whose name equals
 * the selected industry is shaded gray and every other row white. Each row gets its own click
 * listener object holding that row's industry, which reports the name through the listener given
 * to the adapter.
 */
package app.crm.leadcompany.picker

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadIndustry

class IndustryAdapter internal constructor(val context: Context,
                                           val industries: List<LeadIndustry>,
                                           val selectedIndustry: String?,
                                           val listener: IndustryListener) : RecyclerView.Adapter<IndustryAdapter.IndustryViewHolder>() {

    override fun getItemCount(): Int {
        return industries.size
    }

    override fun onBindViewHolder(holder: IndustryViewHolder, position: Int) {
        val lead = industries[position]
        holder.label.text = lead.leadIndustryName

        // Both branches set a color because a recycled view keeps the background of the row it
        // showed before.
        if (lead.leadIndustryName == selectedIndustry) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundGray))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
        // A fresh listener is attached on every bind, so a click always refers to the industry now
        // at this position.
        holder.itemView.setOnClickListener(IndustryItemClickListener(this, lead))
    }

    class IndustryViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.itemTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndustryViewHolder {
        return IndustryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_textonly, parent, false))
    }
}
