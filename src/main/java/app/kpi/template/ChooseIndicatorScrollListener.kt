package app.kpi.template

import app.core.ui.scroll.ScrollListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.kpi.kpimaster.kpitemplate.ChooseIndicatorActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ChooseIndicatorScrollListener(private val activity: ChooseIndicatorActivity) : ScrollListener {
    override fun onScrollChanged(scrollView: CustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Scrolling down or not moving (oldY <= y) hides the check button, and scrolling up
        // shows it.
        if (oldY <= y) {
            activity.findViewById<FloatingActionButton>(R.id.checkFab).hide()
        } else {
            activity.findViewById<FloatingActionButton>(R.id.checkFab).show()
        }
    }
}
