/*
 * Hides the CRM floating actions menu while content scrolls down and shows it again otherwise,
 * playing the activity's scale animations. The menu is looked up by id on every scroll event.
 */
package app.crm.ui

import android.view.View
import app.core.ui.scroll.ScrollListener
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.lib.CustomScrollView
import co.evnero.bosscompany.module.crm.CrmActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu

class CrmScrollListener(val activity:CrmActivity):ScrollListener {
    override fun onScrollChanged(scrollView: CustomScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {

        // scrollY rising, e.g. 100 to 140, means a downward scroll; an unchanged scrollY falls to
        // the show branch.
        if (oldScrollY < scrollY) {
            // Scroll Down
            activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).collapse()

            activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).startAnimation(activity.scaleDownAnimation)
            activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).visibility = View.GONE
        } else {
            // Scroll Up
            activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).startAnimation(activity.scaleUpAnimation)
            activity.findViewById<FloatingActionsMenu>(R.id.addCrmDataFam).visibility = View.VISIBLE
        }
    }

}
