/*
 * Reports a long press to the adapter's listener and returns false, so the press is not marked as
 * consumed.
 */
package leadstatus.ui

import android.view.View

class LeadStatusLongClickListener(
    private val adapter: LeadStatusAdapter
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        adapter.listener.onLongPress()
        return false
    }
}
