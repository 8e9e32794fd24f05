/*
 * Binds a fixed list of KpiFilter rows to RecyclerView items, each showing a label, a hint, the
 * current selection and a required marker. A click on a row is forwarded through
 * KpiFilterItemClickListener to the adapter's public listener, together with that row's KpiFilter.
 */
package app.kpi.reports.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.KpiFilter
import co.evnero.bosscompany.R

class KpiFilterAdapter(
    private val context: Context,
    private val items: List<KpiFilter>,
    val listener: KpiFilterItemListener
) : RecyclerView.Adapter<KpiFilterAdapter.KpiFilterViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    class KpiFilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelView: TextView = view.findViewById(R.id.kpiReportsFilterLabelTv)
        val selectedView: TextView = view.findViewById(R.id.kpiReportsFilterSelectedTv)
        val requiredIcon: TextView = view.findViewById(R.id.kpiReportsRequiredIcon)
    }

    override fun onBindViewHolder(holder: KpiFilterViewHolder, position: Int) {
        val data = items[position]

        // labelRes and hintRes must be valid string resource ids. The hint shows only while label
        // is empty or null.
        holder.labelView.text = context.getString(data.labelRes)
        holder.selectedView.hint = context.getString(data.hintRes)
        holder.selectedView.text = data.label

        // set required
        if (data.isRequired)
            holder.requiredIcon.makeVisible()
        else
            holder.requiredIcon.setGone()
        // A new click listener is set on every bind, so a recycled view always reports the
        // KpiFilter at its current position.
        holder.itemView.setOnClickListener(
            KpiFilterItemClickListener(
                this@KpiFilterAdapter,
                data
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KpiFilterViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_kpi_reports_filter, parent, false)
        return KpiFilterViewHolder(itemView)
    }
}
