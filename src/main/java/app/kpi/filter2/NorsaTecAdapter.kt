package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi.listeners.FilterUpdateListener
import app.network.api.formatDateOrDash
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.NorsaTec

/** KPI periods to tick (growth and reports); every tap reports the whole selection. */
class NorsaTecAdapter(
    private val context: Context,
    private val periods: List<NorsaTec>,
    selectedPeriods: List<String>,
    private val listener: FilterUpdateListener
) : RecyclerView.Adapter<NorsaTecAdapter.ViewHolder>() {

    private val selected = ArrayList(selectedPeriods)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.nameTv)
        val checkIv: ImageView = view.findViewById(R.id.checkIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_selectable, parent, false))

    override fun getItemCount() = periods.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val period = periods[position]
        val no = period.norsaTecNo.orEmpty()
        holder.nameTv.text = "${period.norsaTecName} (${period.fromDate.formatDateOrDash()} - ${period.toDate.formatDateOrDash()})"
        holder.checkIv.setImageResource(if (no in selected) R.drawable.ic_check else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener {
            if (!selected.remove(no)) selected.add(no)
            notifyItemChanged(holder.adapterPosition)
            listener.onPeriodsSelected(ArrayList(selected))
        }
    }
}
