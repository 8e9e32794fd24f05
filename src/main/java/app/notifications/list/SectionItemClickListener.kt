/*
 * Sends a section card tap to the listener, with the position captured at bind time.
 */
package app.notifications.list

import android.view.View

class SectionItemClickListener(
    private val adapter: SectionsAdapter,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onSectionSelected(position)
    }

}
