/*
 * Presents Position items as filter rows, each with positionName in filterTv and a filterCb
 * checkbox. The box is checked when positionNo appears in checkedNos. Each row's clicks are routed
 * to a PositionClickListener, which hands the position to the callback and flips the checkbox. The
 * adapter keeps no record of taps, and rebinding restores the state from the constructor's
 * checkedNos, so the callback's owner must track the current selection.
 */
package clocking.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position

class PositionAdapter(private val list: List<Position>, private val checkedNos: List<String>?, private val listener: (position: Position) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns only PositionViewHolder.
        val viewHolder = holder as PositionViewHolder
        // This local shadows the index parameter, so from here on position means the Position
        // item, not its index.
        val position = list[position]
        val arrayList = checkedNos
        val listener = listener


        val tv = viewHolder.itemView.findViewById<TextView>(R.id.filterTv)
        tv.text = position.positionName

        viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked = false
        if (arrayList != null) {
            // A null or empty checkedNos leaves the checkbox unchecked, so a reused row view does not
            // keep its previous state.
            if (arrayList.isNotEmpty()) {
                val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb)
                // Example: with checkedNos ["P3"], position "P3" filters to ["P3"] and is checked,
                // while "P5" filters to an empty list and stays unchecked.
                val filterList = arrayList.filter { it == position.positionNo }
                checkBox.isChecked = filterList.contains(position.positionNo)
            }
        }

        // Building the listener on each bind ties a recycled row to the item now at this index.
        viewHolder.itemView.setOnClickListener(PositionClickListener(viewHolder, listener, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false so that RecyclerView can add the row itself.
        return PositionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_check, parent, false))
    }

    /**
     * Holds no view fields, so filterTv and filterCb are looked up on each bind and click.
     */
    class PositionViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
