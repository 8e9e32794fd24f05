package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import app.kpi.listeners.FilterSelectionListener
import co.evnero.bosscompany.data.response.KpiEmployeeList

/** The employees of a KPI, one to pick for a report. */
class KpiEmployeeAdapter(
    private val context: Context,
    private val items: List<KpiEmployeeList>,
    private val listener: FilterSelectionListener
) : RecyclerView.Adapter<KpiEmployeeAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.nameTv)
        val checkIv: ImageView = view.findViewById(R.id.checkIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_selectable, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.nameTv.text = item.employeeName
        holder.checkIv.visibility = View.GONE
        holder.itemView.setOnClickListener { listener.onTemplateSelected(item.employeeNo!!) }
    }
}
