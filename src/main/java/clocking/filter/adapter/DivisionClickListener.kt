/*
 * Handles a tap on a division row: it first passes the division to the adapter's callback, then
 * toggles the row's filterCb, so the callback sees the state from before the tap.
 */
package clocking.filter.adapter

import android.view.View
import android.widget.CheckBox
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division

class DivisionClickListener(private val holder: DivisionAdapter.DivisionViewHolder, private val listener: (division: Division) -> Unit, private val division: Division) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(division)

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = !holder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked
    }
}
