/*
 * Saves one row's new selection flag on the activity and redraws only that row through the
 * activity's current adapter.
 */
package app.lorneto.adapter

import co.evnero.bosscompany.module.history.daily.LorneToActivity

class ItemSelectionCallback(private val activity: LorneToActivity) : Function2<Int, Boolean, Unit> {
    override fun invoke(position: Int, isSelected: Boolean) {
        activity.selectedStates[position] = isSelected
        activity.adapter.notifyItemChanged(position)
    }
}
