/*
 * Observes category load results for the category screen. Each update first hides the loading
 * overlay and stops the swipe refresh, then either shows an error dialog or installs the new list.
 * A result continues only when it is non-null, carries data or a message, and reports no error
 * message. On success the list is stored on the activity, the empty image or the list is shown,
 * and a new adapter is built. If the activity was opened to create a budget category, that request
 * is cleared and then either simulates a tap on the add button or shows a no-permission toast.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.budget.ui2.BudgetCategoryAdapter
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetCategories
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton

class CategoriesObserver<T>(private val activity: BudgetCategoryActivity) : Observer<T> {
    override fun onChanged(o: T) {
        val resource = o as Resource<*>?

        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.categorySrl).isRefreshing = false

        val shouldContinue = if (resource != null) {
            if (resource.data != null || resource.message != null) {
                if (resource.getErrorMessage() != null) {
                    // shows the error message in a dialog
                    val message = resource.getErrorMessage()!!
                    val builder = AlertDialog.Builder(activity)
                    val title = activity.getString(R.string.request_error)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    builder.setCancelable(true)
                    builder.setPositiveButton(activity.getString(R.string.close), null)
                    builder.create().show()

                    false
                } else true
            } else false
        } else false

        if (shouldContinue) {
            activity.categoryList = resource!!.data!! as List<BudgetCategories>

            if (activity.categoryList.isEmpty()) {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                activity.findViewById<RecyclerView>(R.id.categoryRv).setGone()
            } else {
                activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                activity.findViewById<RecyclerView>(R.id.categoryRv).makeVisible()

                // A new adapter is built for each update, bound to the list just stored on the
                // activity.
                activity.adapter = BudgetCategoryAdapter(
                    activity.categoryList,
                    BudgetCategoryCallback(activity)
                )
                activity.findViewById<RecyclerView>(R.id.categoryRv).adapter = activity.adapter

                if (activity.favoritesFeature == FavoritesFeature.CREATE_BUDGET_CATEGORY) {
                    // Cleared before acting, so a later update such as a pull to refresh does not
                    // repeat the add action.
                    activity.favoritesFeature = null

                    if (activity.rolePermission.canAdd) {
                        activity.findViewById<FloatingActionButton>(R.id.categoryAddFab).performClick()
                    } else {
                        Toast.makeText(
                            activity,
                            R.string.you_have_no_permission_to_perform_this_action,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
