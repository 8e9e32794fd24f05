/*
 * Renders the budget request screen each time the usage resource emits. It clears the loading
 * overlay and the refresh spinner, shows an error dialog and stops on errors, and otherwise stores
 * the response in budgetRequestActivity.budgetUsageResponse. It then rebuilds the three tabs
 * (pending, approved, rejected) with item counts, restores the selected tab, and consumes a
 * pending create-usage favorites shortcut once.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.budget.ui2.BudgetTabsAdapter
import app.ui.model.NameValue
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetUsageResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.budget.BudgetRequestActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class BudgetRequestObserver(
    private val budgetRequestActivity: BudgetRequestActivity
) : Observer<Resource<BudgetUsageResponse>> {

    override fun onChanged(response: Resource<BudgetUsageResponse>?) {

        val binding = budgetRequestActivity.findViewById<RelativeLayout>(
            R.id.loadingRl
        )
        binding.setGone()

        val budgetSrl = budgetRequestActivity.findViewById<SwipeRefreshLayout>(
            R.id.budgetSrl
        )
        // The spinner is stopped on every emission, so pull-to-refresh ends even when the response
        // is ignored or an error.
        budgetSrl.isRefreshing = false

        if (response != null && (response.data != null || response.message != null)) {
            if (response.getErrorMessage() != null) {
                val errorMessage = response.getErrorMessage()!!
                val alertDialog = AlertDialogBuilder(budgetRequestActivity)
                with(alertDialog) {
                    setTitle(budgetRequestActivity.getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)
                    setPositiveButton(
                        budgetRequestActivity.getString(R.string.close),
                        null
                    )
                    create().show()
                    // This return exits onChanged, so an error keeps the previous response and
                    // tabs.
                    return
                }
            }
        } else {
            return
        }

        budgetRequestActivity.budgetUsageResponse = response.data!!

        with(budgetRequestActivity) {
            val nameValues = ArrayList<NameValue>()
            // A missing list counts as "0"; for example, a pending list of 3 items gives "3".
            nameValues.add(
                NameValue(
                    getString(R.string.pending), budgetUsageResponse.pending?.size?.toString() ?: "0"
                )
            )
            nameValues.add(
                NameValue(
                    getString(R.string.approved), budgetUsageResponse.approved?.size?.toString() ?: "0"
                )
            )
            nameValues.add(
                NameValue(
                    getString(R.string.rejected), budgetUsageResponse.rejected?.size?.toString() ?: "0"
                )
            )

            // A new adapter is built on each emission, and the FAB controller is passed so the tab
            // pages can show or hide the add button.
            val adapter = BudgetTabsAdapter(budgetRequestActivity, supportFragmentManager, nameValues, BudgetRequestFabController(budgetRequestActivity))

            findViewById<ViewPager>(R.id.budgetVp).adapter = adapter
            // With three entries, all tabs stay alive rather than being recreated on swipe.
            findViewById<ViewPager>(R.id.budgetVp).offscreenPageLimit = nameValues.size
            // Setup runs after the adapter is set, so the tabs are built from that adapter's
            // pages.
            findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.budgetVp))

            // Reapplies the tab index kept on the activity, so a refresh returns to the tab the
            // user was on.
            findViewById<ViewPager>(R.id.budgetVp).currentItem = selectedIndex

            if (favoritesFeature == FavoritesFeature.CREATE_BUDGET_USAGE) {
                // The shortcut is cleared before acting, so it fires only once even if later
                // emissions arrive.
                favoritesFeature = null
                if (rolePermission.canAdd) {
                    budgetRequestActivity.findViewById<FloatingActionButton>(
                        R.id.addFab
                    ).performClick()
                } else {
                    Toast.makeText(
                        budgetRequestActivity,
                        R.string.you_have_no_permission_to_perform_this_action,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
