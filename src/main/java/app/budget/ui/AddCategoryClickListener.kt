/*
 * Click handler that opens the activity's category dialog with null rather than an existing
 * category.
 */
package app.budget.ui

import android.view.View
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity

class AddCategoryClickListener(private val activity: BudgetCategoryActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showCategoryDialog(null)
    }
}
