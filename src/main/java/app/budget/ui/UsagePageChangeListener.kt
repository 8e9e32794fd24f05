/*
 * Swaps the usage list to match the selected category banner page and shows the empty placeholder
 * when that list has no rows. Only page selection acts; scroll callbacks are ignored.
 */
package app.budget.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.budget.BudgetActivity
import java.util.ArrayList

class UsagePageChangeListener (private val activity: BudgetActivity, list: ArrayList<*>) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Do nothing
    }

    override fun onPageSelected(position: Int) {
        activity.apply {
            // Pages from index 5 on all show the usage of budgetList entry 4, so position 7 uses
            // the same data as position 4; lower pages use the pager's current item.
            if (position >= 5) {
                findViewById<RecyclerView>(R.id.usageRv).adapter = createUsageAdapter(dashboard.budgetList!![4].budgetUsage!!)
                findViewById<LinearLayout>(R.id.latestLl).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.latestLl).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.usageRv).adapter = createUsageAdapter(
                    dashboard.budgetList!![findViewById<ViewPager>(R.id.categoryBannerVp).currentItem].budgetUsage!!
                )
            }
            // Toggles the placeholder from the new adapter's count: zero items shows emptyLl,
            // while any items hide it.
            if (this@UsagePageChangeListener.activity.findViewById<RecyclerView>(R.id.usageRv).adapter!!.getItemCount() > 0) {
                this@UsagePageChangeListener.activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.GONE
            } else {
                this@UsagePageChangeListener.activity.findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Do nothing
    }

}
