/*
 * Shows one period per row in the KPI row layout, reusing KpiListAdapter.ViewHolder. The name view
 * holds the period name, the template view its date range and the employee view its KPI count. A
 * tap hands the period to the callback.
 */
package app.kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.kpi.callback.NorsaTecCallback
import app.network.api.formatDateOrDash
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

/** The periods of the dashboard's range with how many KPIs each has; a tap opens one. */
class NorsaTecAdapter(
    private val context: Context,
    private val periods: List<NorsaTec>,
    private val callback: NorsaTecCallback
) : RecyclerView.Adapter<KpiListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        KpiListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi, parent, false))

    override fun getItemCount() = periods.size

    override fun onBindViewHolder(holder: KpiListAdapter.ViewHolder, position: Int) {
        val period = periods[position]
        holder.kpiNameTv.text = period.norsaTecName
        // Both ends of the range go through formatDateOrDash and are joined with a spaced hyphen.
        holder.kpiTemplateTv.text = "${period.fromDate.formatDateOrDash()} - ${period.toDate.formatDateOrDash()}"
        // A period whose kpiList is null shows 0 KPIs.
        holder.kpiEmployeeTv.text = "${period.kpiList?.size ?: 0} ${context.getString(R.string.kpi)}"
        holder.itemView.setOnClickListener { callback.onPeriodLoaded(period) }
    }
}
