package app.kpi.filter2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

/** A KPI filter list of [items], a row each (layout_list_kpi_selectable); [bind] fills a row. */
abstract class KpiSelectableAdapter<T>(private val context: Context, private val items: List<T>) :
    RecyclerView.Adapter<KpiSelectableAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.nameTv)
        val checkIv: ImageView = view.findViewById(R.id.checkIv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_list_kpi_selectable, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = bind(holder, items[position])

    abstract fun bind(holder: ViewHolder, item: T)
}

/** A list to pick one row from for a report: its [name], no tick; a tap hands the row to [pick]. */
open class KpiPickAdapter<T>(context: Context, items: List<T>, private val name: (T) -> String?, private val pick: (T) -> Unit) :
    KpiSelectableAdapter<T>(context, items) {

    override fun bind(holder: ViewHolder, item: T) {
        holder.nameTv.text = name(item)
        holder.checkIv.visibility = View.GONE
        holder.itemView.setOnClickListener { pick(item) }
    }
}
