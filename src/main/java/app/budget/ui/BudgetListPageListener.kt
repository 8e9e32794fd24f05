/*
 * Saves the pager's current item into activity.currentTab whenever a page is selected, so
 * BudgetListObserver can reselect it after a reload; scroll callbacks do nothing.
 */
package app.budget.ui

import androidx.viewpager.widget.ViewPager

import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetListActivity

class BudgetListPageListener(private val activity: BudgetListActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        activity.currentTab = activity.findViewById<ViewPager>(R.id.budgetListVp).currentItem

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
