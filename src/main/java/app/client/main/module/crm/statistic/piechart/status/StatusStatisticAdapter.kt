package app.client.main.module.crm.statistic.piechart.status

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadStatusStatistic

/** One row a slice of the pie: its colour, name and count; a tap opens what the slice holds. */
class StatusStatisticAdapter(
    private val context: Context,
    private val items: List<LeadStatusStatistic>,
    private val listener: StatusStatisticListener
) : RecyclerView.Adapter<StatusStatisticAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_list_crm_statistic_piechart, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.colorView.setCardBackgroundColor(Color.parseColor(item.hexColor))
        holder.nameView.text = item.leadStatusName
        holder.totalView.text = item.total
        holder.itemView.setOnClickListener { listener.onStatusSelected(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: CardView = view.findViewById(R.id.statisticColorCv)
        val nameView: TextView = view.findViewById(R.id.statisticNameTv)
        val totalView: TextView = view.findViewById(R.id.statisticTotalTv)
    }
}
