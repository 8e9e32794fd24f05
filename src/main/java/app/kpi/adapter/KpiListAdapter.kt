/*
 * Binds each KpiList to one row of layout_list_kpi, showing its name, its template name and how
 * many employees it has, and hands the tapped KPI to the callback. Rows are read from the list by
 * index, so the list must not change unless the adapter is told.
 */
package app.kpi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.callback.KpiListCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.KpiList

/** The KPIs of a period: name, template and how many employees it scores; a tap opens the KPI. */
class KpiListAdapter(
    private val context: Context,
    private val kpiList: List<KpiList>,
    private val callback: KpiListCallback
) : RecyclerView.Adapter<KpiListAdapter.ViewHolder>() {

    /**
     * Looks up the three text views once for each inflated row, so binding only sets text.
     * NorsaTecAdapter reuses this holder for the same layout.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val kpiNameTv: TextView = view.findViewById(R.id.kpiNameTv)
        val kpiTemplateTv: TextView = view.findViewById(R.id.kpiTemplateTv)
        val kpiEmployeeTv: TextView = view.findViewById(R.id.kpiEmployeeTv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi, parent, false))

    override fun getItemCount() = kpiList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val kpi = kpiList[position]
        holder.kpiNameTv.text = kpi.kpiName
        holder.kpiTemplateTv.text = kpi.kpiTemplateName
        // A null employeeList counts as 0, so the row shows 0 and the employee label instead of
        // failing.
        holder.kpiEmployeeTv.text = "${kpi.employeeList?.size ?: 0} ${context.getString(R.string.employee_label)}"
        // The listener is set again on every bind, so a recycled row reports the KPI it now shows.
        holder.itemView.setOnClickListener { callback.onKpiListLoaded(kpi) }
    }
}
