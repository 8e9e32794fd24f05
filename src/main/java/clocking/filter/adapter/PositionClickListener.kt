/*
 * Handles a tap on a position row: it first sends the position to the adapter's callback, then
 * toggles the row's filterCb, so the callback runs before the visible checked state flips.
 */
package clocking.filter.adapter

import android.view.View
import android.widget.CheckBox
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position

class PositionClickListener(private val holder: PositionAdapter.PositionViewHolder, private val listener: (position: Position) -> Unit, private val position: Position) : View.OnClickListener {

    override fun onClick(view: View) {
        listener(position)

        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.filterCb)
        checkBox.isChecked = !holder.itemView.findViewById<CheckBox>(R.id.filterCb).isChecked
    }
}
