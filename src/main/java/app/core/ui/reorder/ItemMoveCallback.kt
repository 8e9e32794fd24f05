package app.core.ui.reorder

/** An adapter whose rows can be dragged: moves the row at [fromPosition] to [toPosition]. */
interface ItemMoveCallback {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}
