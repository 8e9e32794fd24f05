/*
 * Turns a tap on a daily row into a request to flip that row's selection flag, passing the new
 * value to the callback.
 */
package app.lorneto.adapter

import android.view.View

class ItemClickListener(
    private val holder: LorneToAdapter.DailyViewHolder,
    private val items: List<Boolean>,
    private val callback: Function2<Int, Boolean, Unit>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The position is read at tap time, so the row's current place in the list is used.
        if (items[holder.adapterPosition]) {
            callback.invoke(holder.adapterPosition, false)
        } else {
            callback.invoke(holder.adapterPosition, true)
        }
    }
}
