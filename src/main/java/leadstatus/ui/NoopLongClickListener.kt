/*
 * Shared long-press listener that does nothing and returns false, leaving the event unconsumed.
 */
package leadstatus.ui

import android.view.View

object NoopLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return false
    }
}
