/*
 * Hides the pending-request badge while the dashboard scrolls down and brings it back on scroll
 * up, animating each change with the activity's scale animations.
 */
package app.budget.ui

import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetActivity
import java.util.ArrayList

class PendingCountScrollListener (private val activity: BudgetActivity, list: ArrayList<*>) :
    NestedScrollView.OnScrollChangeListener {

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Any downward movement hides it; a scrollY equal to oldScrollY counts as upward.
        if (scrollY > oldScrollY) {
            activity.findViewById<TextView>(R.id.pendingCountTv).startAnimation(activity.scaleDownAnimation)
            activity.findViewById<TextView>(R.id.pendingCountTv).setGone()
        } else {
            // The badge reappears only when the dashboard reports a non-empty pending count, so it
            // stays hidden when nothing is pending.
            if (!activity.dashboard.pendingRequestCount.isNullOrEmpty() && activity.dashboard.pendingRequestCount != "") {
                activity.findViewById<TextView>(R.id.pendingCountTv).startAnimation(activity.scaleUpAnimation)
                activity.findViewById<TextView>(R.id.pendingCountTv).makeVisible()
            }
        }
    }

}
