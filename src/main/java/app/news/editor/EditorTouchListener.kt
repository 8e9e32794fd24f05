/*
 * On a touch down or up in a row's EditText, makes that row the adapter's focused row and tells
 * the host to show it, but only when the focused row changes. Returning false lets the EditText
 * still handle the touch itself.
 */
package app.news.editor

import android.view.MotionEvent
import android.view.View

class EditorTouchListener(
    private val adapter: EditorAdapter,
    private val holder: EditorAdapter.EditorViewHolder
) : View.OnTouchListener {
    override fun onTouch(p0: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
            if (holder.adapterPosition != adapter.focusedPosition) {
                adapter.focusedPosition = holder.adapterPosition
                adapter.listener.showItem(adapter.focusedPosition)
            }
        }

        return false
    }
}
