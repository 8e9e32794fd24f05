/*
 * A generic legend adapter for the CRM pie charts: four lambdas read the colour, name, total and
 * tap action of each item, so subclasses only supply them. Every bind reads all four for the item
 * at that position.
 */
package app.client.main.module.crm.statistic.piechart

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R

/** One row a slice of the pie: its colour, name and count; a tap opens what the slice holds. */
open class PieStatisticAdapter<T>(
    private val items: List<T>,
    private val color: (T) -> String?,
    private val name: (T) -> String?,
    private val total: (T) -> String?,
    private val onSelected: (T) -> Unit
) : RecyclerView.Adapter<PieStatisticAdapter.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_list_crm_statistic_piechart, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Color.parseColor throws on text it cannot read; runCatching turns that, like a null
        // colour, into transparent. "#FF0000" gives red, "#12" gives transparent.
        holder.colorView.setCardBackgroundColor(color(item)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.TRANSPARENT)
        holder.nameView.text = name(item)
        holder.totalView.text = total(item)
        // Set again on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener { onSelected(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val colorView: CardView = view.findViewById(R.id.statisticColorCv)
        val nameView: TextView = view.findViewById(R.id.statisticNameTv)
        val totalView: TextView = view.findViewById(R.id.statisticTotalTv)
    }
}
