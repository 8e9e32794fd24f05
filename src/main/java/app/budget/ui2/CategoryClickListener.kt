/*
 * When a category row is clicked, passes its stored category to the category adapter's listener
 * and ignores the view argument.
 */
package app.budget.ui2

import android.view.View

import co.evnero.bosscompany.data.response.BudgetCategories

class CategoryClickListener(
    private val adapter: BudgetCategoryAdapter,
    private val category: BudgetCategories
) :
        View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.listener.onCategoriesReceived(category)
    }

}
