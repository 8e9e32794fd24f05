package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import app.kpi.listeners.EmployeeSelectionListener
import co.evnero.bosscompany.data.response.KpiList

/** The KPIs of a period, one to pick for a report. */
class KpiAdapter(
    private val context: Context,
    private val items: List<KpiList>,
    private val listener: EmployeeSelectionListener
) : RecyclerView.Adapter<KpiAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.nameTv)
        val checkIv: ImageView = view.findViewById(R.id.checkIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_selectable, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.nameTv.text = item.kpiName
        holder.checkIv.visibility = View.GONE
        holder.itemView.setOnClickListener { listener.onEmployeeSelected(item.kpiNo!!) }
    }
}
