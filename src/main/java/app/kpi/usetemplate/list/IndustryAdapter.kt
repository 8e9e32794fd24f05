/*
 * Lists KPI template industries by name in a RecyclerView, one row per entry, in the order of the
 * given list. Each row uses the shared layout_list_kpi_use_template layout. A tap goes through
 * IndustryClickListener, which reads this adapter's public listener and reports the industry
 * number.
 */
package app.kpi.usetemplate.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.usetemplate.listener.IndustrySelectListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiTemplateIndustry

class IndustryAdapter(
        private val industries: List<KpiTemplateIndustry>,
        val listener: IndustrySelectListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class IndustryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.kpiUseTemplateTv)
    }

    override fun getItemCount() = industries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return IndustryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_kpi_use_template, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder returns an IndustryViewHolder for every
        // view type; any other holder would throw ClassCastException.
        holder as IndustryViewHolder
        val industry = industries[position]
        holder.nameText.text = industry.kpiTemplateIndustryName
        // A fresh listener is set on every bind, so a recycled row reports the industry it
        // currently shows, not the one it was first bound to.
        holder.itemView.setOnClickListener(IndustryClickListener(this@IndustryAdapter, industry))
    }
}
