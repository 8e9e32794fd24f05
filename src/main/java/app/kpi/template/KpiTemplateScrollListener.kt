/*
 * Shows or hides the template screen's extended floating button according to the direction of each
 * vertical scroll, and ignores horizontal movement.
 */
package app.kpi.template

import app.core.ui.scroll.ScrollListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.KpiTemplateActivity
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

class KpiTemplateScrollListener(private val activity: KpiTemplateActivity) : ScrollListener {
    /**
     * For example, a move from oldY 320 to y 300 is an upward scroll and shows the button, while a
     * move from 300 to 320 hides it.
     */
    override fun onScrollChanged(scrollView: CustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Scrolling up (oldY > y) shows the button, while scrolling down or not moving
        // hides it.
        if (oldY > y) {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.useTemplateFab).show()
        } else {
            activity.findViewById<ExtendedFloatingActionButton>(R.id.useTemplateFab).hide()
        }
    }
}
