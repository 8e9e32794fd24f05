/*
 * Binds Division items into checkbox rows: divisionName goes into filterTv, and filterCb is
 * checked when divisionNo is among checkedNos. Every row's click is handled by a
 * DivisionClickListener, which reports the division to the supplied callback and toggles the box.
 * The adapter treats checkedNos as read-only input and keeps no selection of its own. Scrolling a
 * row out and back rebinds it from checkedNos, so the callback's owner must hold the live
 * selection.
 */
package clocking.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division

class DivisionAdapter(private val list: List<Division>, private val checkedNos: List<String>?, private val listener: (division: Division) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast cannot fail for holders made here, because onCreateViewHolder only returns
        // DivisionViewHolder.
        val viewHolder = holder as DivisionViewHolder
        val division = list[position]
        val arrayList = checkedNos
        val listener = listener


        val tv = viewHolder.itemView.findViewById<TextView>(R.id.filterTv)
        tv.text = division.divisionName

        viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked = false
        if (arrayList != null) {
            // A null or empty checkedNos leaves the checkbox unchecked, so a reused row view does
            // not keep its previous state.
            if (arrayList.isNotEmpty()) {
                val checkBox = viewHolder.itemView.findViewById<CheckBox>(R.id.filterCb)
                // Example: with checkedNos ["V1", "V4"], division "V4" filters to ["V4"] and is
                // checked, while "V2" filters to an empty list and is left unchecked.
                val filterList = arrayList.filter { it == division.divisionNo }
                checkBox.isChecked = filterList.contains(division.divisionNo)
            }
        }

        // A fresh listener per bind ties the click to this position's division, not to an earlier
        // item shown in the recycled view.
        viewHolder.itemView.setOnClickListener(DivisionClickListener(viewHolder, listener, division))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false, leaving RecyclerView to attach the row.
        return DivisionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_filter_check, parent, false))
    }

    /**
     * Stores no child views, so each bind and click looks them up with findViewById.
     */
    class DivisionViewHolder(val v: View) : RecyclerView.ViewHolder(v)
}
