/*
 * Records the editor row where the user lifts a finger as focusedPosition, and reports it to the
 * list updater only when it differs from the current one.
 */
package bulletin.editor.adapter

import android.view.MotionEvent
import android.view.View

class EditorTouchListener(
    private var adapter : BulletinEditorAdapter,
    private var holder  : BulletinEditorAdapter.EditorViewHolder
) : View.OnTouchListener {

    // override
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (holder.adapterPosition != adapter.focusedPosition) {
                adapter.focusedPosition = holder.adapterPosition
                adapter.listener.updateBulletin(adapter.focusedPosition)
            }
        }
        // Returning false leaves the touch to the EditText, so it still takes focus and moves the
        // caret.
        return false
    }
}
