/*
 * Keeps the request activity's selectedIndex in step with its budget pager; scroll events are
 * ignored and only page selection acts.
 */
package app.budget.ui

import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetRequestActivity

class BudgetPageChangeListener(private val activity: BudgetRequestActivity) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Do nothing
    }

    override fun onPageSelected(position: Int) {
        // The pager is looked up by id on every selection, so the activity's layout must contain
        // budgetVp.
        with (activity.findViewById<ViewPager>(R.id.budgetVp)) {
            activity.selectedIndex = currentItem
        }
    }

}
