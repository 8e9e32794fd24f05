/*
 * Renders the budget dashboard each time the resource emits. It hides the loading overlay, shows
 * an error dialog and stops on errors, and otherwise stores the data in budgetActivity.dashboard.
 * It then picks the empty-state or latest-budgets layout, builds the banner pager from a copied
 * list, wires the scroll and click listeners to that same list, and shows the usage list for the
 * current page. A pending favorites feature is consumed once, and the pending request label is
 * updated last. The activity's dashboard and favoritesFeature fields are the state it shares with
 * the rest of the screen.
 */
package app.budget.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.budget.ui2.BudgetCategoryPagerAdapter
import co.evnero.bosscompany.data.response.BudgetList
import unnamed.BudgetClickListener
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetDashboardResponse
import co.evnero.bosscompany.module.budget.BudgetActivity
import co.evnero.bosscompany.module.budget.BudgetCategoryActivity
import co.evnero.bosscompany.module.budget.BudgetListActivity
import co.evnero.bosscompany.module.budget.BudgetRequestActivity

class BudgetDashboardObserver(
    private val budgetActivity: BudgetActivity
) : Observer<Resource<BudgetDashboardResponse>> {

    override fun onChanged(response: Resource<BudgetDashboardResponse>?) {

        val binding = budgetActivity.findViewById<RelativeLayout>(
            R.id.loadingRl
        )
        // The overlay is hidden on every emission, including null and error ones, before any
        // check.
        binding.setGone()

        // A null resource, or one with neither data nor message, is ignored and leaves the screen
        // as it was.
        if (response != null && (response.data != null || response.message != null)) {
            if (response.getErrorMessage() != null) {
                val errorMessage = response.getErrorMessage()!!
                val alertDialog = AlertDialogBuilder(budgetActivity)
                with(alertDialog) {
                    setTitle(budgetActivity.getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)
                    setPositiveButton(
                        budgetActivity.getString(R.string.close),
                        null
                    )
                    create().show()
                    // This return leaves onChanged, not just the with block, so an error never
                    // replaces the stored dashboard.
                    return
                }
            }
        } else {
            return
        }

        // Other components that read budgetActivity.dashboard see the new data from here on.
        budgetActivity.dashboard = response.data!!

        // With no categories, only the empty layout is shown. Pager setup and favorites handling
        // are skipped, and favoritesFeature is not cleared on this path, although the pending
        // label below still updates.
        if (budgetActivity.dashboard.budgetCategories.isNullOrEmpty()) {
            val template = budgetActivity.findViewById<LinearLayout>(
                R.id.latestLl
            )
            template.visibility = View.GONE

            val templateNull = budgetActivity.findViewById<LinearLayout>(
                R.id.nullBudgetLl
            )
            templateNull.visibility = View.VISIBLE
            // Only users who may add get the starter dialog. It receives the company name under
            // "name", and gets null when the repository has no company.
            if (budgetActivity.rolePermission.canAdd) {
                val budgetStartedDialog = BudgetStartedDialogFragment()
                budgetStartedDialog.arguments = Bundle().apply {
                    putString(
                        "name",
                        budgetActivity.viewModel.repository.getCompany()?.companyName
                    )
                }
                budgetStartedDialog.isCancelable = false
                budgetStartedDialog.show(budgetActivity.supportFragmentManager, null)
            }
        } else {
            val template = budgetActivity.findViewById<LinearLayout>(
                R.id.latestLl
            )
            template.visibility = View.VISIBLE

            val templateNull = budgetActivity.findViewById<LinearLayout>(
                R.id.nullBudgetLl
            )
            templateNull.visibility = View.GONE

            // When categories exist, budgetList must be non-null, because !! throws otherwise.
            val latestBudgetList = budgetActivity.dashboard.budgetList!!
            val latestBudgets = ArrayList<BudgetList>()
            // An empty list reverts the visibilities just set: the pager is hidden and the empty
            // layout shown. The pager is still given an adapter over the empty list below.
            if (latestBudgetList.isEmpty()) {
                val categoryBannerVp = budgetActivity.findViewById<ViewPager>(
                    R.id.categoryBannerVp
                )
                categoryBannerVp.setGone()

                val nullBudgetLl = budgetActivity.findViewById<LinearLayout>(
                    R.id.nullBudgetLl
                )
                nullBudgetLl.makeVisible()

                val latestLl = budgetActivity.findViewById<LinearLayout>(
                    R.id.latestLl
                )
                latestLl.setGone()
            } else {
                val categoryBannerVp = budgetActivity.findViewById<ViewPager>(
                    R.id.categoryBannerVp
                )
                categoryBannerVp.makeVisible()

                val nullBudgetLl = budgetActivity.findViewById<LinearLayout>(
                    R.id.nullBudgetLl
                )
                nullBudgetLl.setGone()

                val latestLl = budgetActivity.findViewById<LinearLayout>(
                    R.id.latestLl
                )
                latestLl.makeVisible()
                // Only these six fields are copied. Usage data is read later from
                // dashboard.budgetList, not from these copies.
                latestBudgetList.forEach { budget ->
                    latestBudgets.add(
                        BudgetList(
                            budgetNo = budget.budgetNo,
                            budgetName = budget.budgetName,
                            budgetAmount = budget.budgetAmount,
                            usedAmount = budget.usedAmount,
                            employeeName = budget.employeeName,
                            expiredDate = budget.expiredDate
                        )
                    )
                }
                // A list of exactly five gets an extra sentinel page. For example, 5 budgets give
                // 6 pages, while 4 or 6 budgets give 4 or 6 pages with no sentinel.
                if (latestBudgetList.size == 5) {
                    latestBudgets.add(BudgetList(budgetName = "VIEW_MORE_BUDGET_LIST"))
                }
            }

            // The navigator, the pager adapter, the page listener and the click listeners all get
            // the same latestBudgets instance, so page indices, including the sentinel, agree
            // across them.
            val navigator = BudgetListNavigator(budgetActivity, latestBudgets)
            val pagerAdapter =
                BudgetCategoryPagerAdapter(budgetActivity, budgetActivity, latestBudgets, navigator)
            with(budgetActivity.findViewById<ViewPager>(R.id.categoryBannerVp)) {
                adapter = pagerAdapter
                // Setting the limit to the page count keeps every page alive instead of recreating
                // it on swipe.
                offscreenPageLimit = latestBudgets.size
                // Resetting to page 0 on each emission means the usage lookup below always reads
                // the first budget.
                currentItem = 0
                addOnPageChangeListener(
                    UsagePageChangeListener(
                        budgetActivity,
                        latestBudgets
                    )
                )
            }

            val nestedSv = budgetActivity.findViewById<NestedScrollView>(
                R.id.nestedSv
            )
            // This replaces any scroll listener set by an earlier emission.
            nestedSv.setOnScrollChangeListener(
                PendingCountScrollListener(
                    budgetActivity,
                    latestBudgets
                )
            )

            val pendingCountTv = budgetActivity.findViewById<TextView>(
                R.id.pendingCountTv
            )
            // The same listener class serves both views and is told apart by the first argument, 0
            // here and 1 for moreTv.
            pendingCountTv.setOnClickListener(
                BudgetClickListener(
                    0,
                    budgetActivity,
                    latestBudgets
                )
            )

            val moreTv = budgetActivity.findViewById<TextView>(
                R.id.moreTv
            )
            moreTv.setOnClickListener(
                BudgetClickListener(
                    1,
                    budgetActivity,
                    latestBudgets
                )
            )

            // The lookup indexes the original dashboard list by currentItem, which is 0 here. So
            // if the first budget's budgetUsage is empty, the empty view shows even when later
            // pages have usage.
            if (!budgetActivity.dashboard.budgetList.isNullOrEmpty()) {
                val categoryBannerVp = budgetActivity.findViewById<ViewPager>(
                    R.id.categoryBannerVp
                )
                // budgetUsage of the selected budget must be non-null, because !! throws
                // otherwise.
                val usage = budgetActivity.dashboard.budgetList!![
                    categoryBannerVp.currentItem
                ].budgetUsage!!
                if (usage.isEmpty()) {
                    val emptyLl = budgetActivity.findViewById<LinearLayout>(
                        R.id.emptyLl
                    )
                    emptyLl.visibility = View.VISIBLE

                    val usageRv = budgetActivity.findViewById<RecyclerView>(
                        R.id.usageRv
                    )
                    usageRv.visibility = View.GONE
                } else {
                    val emptyLl = budgetActivity.findViewById<LinearLayout>(
                        R.id.emptyLl
                    )
                    emptyLl.visibility = View.GONE

                    val usageRv = budgetActivity.findViewById<RecyclerView>(
                        R.id.usageRv
                    )
                    usageRv.visibility = View.VISIBLE
                    // The usage adapter is rebuilt from the activity's factory on every emission
                    // and replaces the previous one.
                    usageRv.adapter =
                        budgetActivity.createUsageAdapter(budgetActivity.dashboard.budgetList!![categoryBannerVp.currentItem].budgetUsage!!)
                }
            } else {
                val emptyLl = budgetActivity.findViewById<LinearLayout>(
                    R.id.emptyLl
                )
                emptyLl.visibility = View.VISIBLE

                val usageRv = budgetActivity.findViewById<RecyclerView>(
                    R.id.usageRv
                )
                usageRv.visibility = View.GONE
            }

            // Opens the budget screen picked from favorites, matched by FavoritesFeature ordinal
            when (budgetActivity.favoritesFeature?.ordinal) {
                // Ordinals 23, 25 and 27 open the matching screen with no extras. Ordinals 24, 26
                // and 28 open the same screens with the feature name under "favoritesFeature". A
                // null feature or any other ordinal opens nothing.
                23 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetListActivity::class.java))
                24 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetListActivity::class.java).apply {
                    putExtra(
                        "favoritesFeature", budgetActivity.favoritesFeature.toString()
                    )
                })
                25 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetRequestActivity::class.java))
                26 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetRequestActivity::class.java).apply {
                    putExtra(
                        "favoritesFeature",
                        budgetActivity.favoritesFeature.toString()
                    )
                })
                27 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetCategoryActivity::class.java))
                28 -> budgetActivity.startActivity(Intent(budgetActivity, BudgetCategoryActivity::class.java).apply {
                    putExtra(
                        "favoritesFeature",
                        budgetActivity.favoritesFeature.toString()
                    )
                })
                else -> {}
            }

            // Clearing the feature after use stops a later emission from opening the same screen
            // again.
            budgetActivity.favoritesFeature = null
        }

        if (!budgetActivity.dashboard.pendingRequestCount.isNullOrEmpty() && budgetActivity.dashboard.pendingRequestCount != "") {
            val pendingCountTv = budgetActivity.findViewById<TextView>(
                R.id.pendingCountTv
            )
            pendingCountTv.makeVisible()
            // For example, a count of "3" is shown as "3 " followed by the localized review text.
            pendingCountTv.text = StringBuilder()
                .append(budgetActivity.dashboard.pendingRequestCount).append(" ")
                .append(budgetActivity.getString(R.string.budget_request_need_to_review))
                .toString()
        } else {
            val pendingCountTv = budgetActivity.findViewById<TextView>(
                R.id.pendingCountTv
            )
            // A null or empty count hides the label, so an earlier count does not stay on screen.
            pendingCountTv.setGone()
        }
    }
}
