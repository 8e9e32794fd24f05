/*
 * Renders each budget-history result into BudgetHistoryActivity. The loading overlay and the swipe
 * spinner are stopped on every emission. Then the result shows either an error dialog or the list,
 * or the empty image when the list has no items.
 */
package app.budget.history

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.setGone
import budget.history.adapter.BudgetHistoryAdapter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Budget
import co.evnero.bosscompany.module.history.budget.BudgetHistoryActivity
import kotlinx.android.synthetic.main.activity_budget_history.*

class BudgetObserver<T>(private val activity: BudgetHistoryActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // The generic value is cast to Resource, and a null result stops after the spinners are
        // cleared.
        val resource = t as Resource<*>?
        activity.loadingRl.setGone()
        activity.budgetSrl.isRefreshing = false
        if (resource != null) {
            // The error takes precedence, so data is ignored whenever errorMessage is set.
            if (resource.errorMessage != null) {
                val errorMessage: String = resource.errorMessage!!
                val alertDialogBuilder = AlertDialog.Builder(activity)
                alertDialogBuilder.setTitle(activity.getString(R.string.request_error))
                alertDialogBuilder
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(
                        activity.getString(R.string.close), null
                    )
                val alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                // The result is stored on the activity before the view is chosen; a null data
                // value with no error throws here.
                activity.budgets = resource.data!! as List<Budget>

                if (activity.budgets.isEmpty()) {
                    activity.emptyImageCl.visibility = View.VISIBLE
                    activity.budgetRv.visibility = View.GONE
                } else {
                    activity.emptyImageCl.visibility = View.GONE
                    activity.budgetRv.visibility = View.VISIBLE

                    // Each non-empty result builds a fresh adapter rather than updating the old
                    // one.
                    activity.budgetRv.adapter = BudgetHistoryAdapter(
                        activity,
                        activity.budgets,
                        BudgetDetailClickListener(activity)
                    )
                }
            }
        }
    }
}
