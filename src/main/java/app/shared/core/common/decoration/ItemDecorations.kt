package app.shared.core.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same margins (in pixels) around every item of a list. */
class MarginItemDecoration(private val left: Int, private val right: Int, private val top: Int, private val bottom: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}

/**
 * Space between the cards of a horizontal list: [itemMargin] on each side, and a card a little
 * narrower ([itemWidth] less) than the list, so that the next card peeks in.
 */
class SpacingItemDecoration(private val itemMargin: Int, private val itemWidth: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(itemMargin, 0, itemMargin, 0)
        if (parent.width > itemWidth) view.layoutParams.width = parent.width - itemWidth
    }
}
