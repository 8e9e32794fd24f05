/*
 * On tap, calls onComplete on the pager adapter's listener.
 */
package app.budget.ui2

import android.view.View

class ViewMoreClickListener(private val adapter: BudgetCategoryPagerAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onComplete()
    }
}
