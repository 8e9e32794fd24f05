/*
 * Receives the budget category result for the manage screen. It hides the loading panel, shows a
 * dialog when the result carries an error message, and otherwise stores the categories on the
 * activity as categoryList.
 */
package app.budget.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.module.budget.BudgetManageActivity

class BudgetManageSecondListObserver<T>(private val activity: BudgetManageActivity) : Observer<T>  {
    override fun onChanged(t: T) {
        val u = t as Resource<List<BudgetCategories>?>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A null result, or one lacking both data and message, gets nothing beyond the hidden
        // loading panel.
        if (u != null && (u.data != null || u.message != null))
            if (u.errorMessage != null)
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(u.errorMessage!!)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
            else {
                activity.categoryList = u.data!!
            }
    }
}
