/*
 * Binds a fixed list of positions to rows that show each name and its first letter. Each bind
 * attaches a per-row click listener that passes the tapped position to the adapter's listener.
 */
package app.position.list

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position

class PositionAdapter(
    val positions: List<Position>,
    val listener: PositionSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class PositionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rowLayout = view.findViewById<RelativeLayout>(R.id.listRl)
        val nameView: TextView = view.findViewById<TextView>(R.id.a_nameTv)!!
        val initialView: TextView = view.findViewById<TextView>(R.id.imageTv)!!
    }

    override fun getItemCount() = positions.size
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a PositionViewHolder.
        holder as PositionViewHolder
        val currentPosition = positions[position]
        holder.nameView.text = currentPosition.positionName
        // positionName must be non-null and non-empty or this throws; for example "Manager" shows
        // "M".
        holder.initialView.text = currentPosition.positionName!!.substring(0, 1)
        // A new listener is set on every bind, so a recycled row reports the item it now shows.
        holder.rowLayout.setOnClickListener(PositionItemClickListener(this, currentPosition))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PositionViewHolder(android.view.LayoutInflater.from(parent.context).inflate(R.layout.layout_list_basic, parent, false))
    }
}
