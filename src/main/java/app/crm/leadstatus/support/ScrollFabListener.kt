/*
 * Hides the add-status button while the list scrolls down and shows it again otherwise. Outside
 * reorder mode it does this on every scroll change; in reorder mode it leaves the button alone.
 */
package app.crm.leadstatus.support

import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.crm.leadstatus.LeadStatusActivity
import app.core.ui.scroll.ScrollListener

import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollFabListener(private val activity: LeadStatusActivity): ScrollListener {
    override fun onScrollChanged(
        scrollView: CustomScrollView,
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int
    ) {
        //FAB scroll listener
        if (!activity.reorderMode) {
            // When oldY equals y the else branch runs, so the button is shown whenever the
            // vertical offset has not grown.
            if (oldY < y) {
                activity.findViewById<FloatingActionButton>(R.id.addStatusFab).hide()
            } else {
                activity.findViewById<FloatingActionButton>(R.id.addStatusFab).show()
            }
        }
    }

}
