/*
 * Turns a budget request result into the budget list screen by clearing the loading indicators and
 * then either showing an error dialog or building the tabbed pager. A result counts as good only
 * when it is non-null, carries data or a message, and has no errorMessage. On success the response
 * is stored on the activity and the valid and void budget counts become the tab labels. A
 * BudgetPagerAdapter wired to FabVisibilityListener is attached, and the tab saved in currentTab
 * is reselected. If the activity was opened for the create-budget favourite, it then opens the add
 * flow once or shows a permission toast.
 */
package app.budget.ui

import android.widget.RelativeLayout
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import app.budget.ui2.BudgetPagerAdapter
import app.network.api.Resource
import app.ui.model.NameValue
import app.network.api.setGone
import app.network.api.showErrorMessageDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetRequestResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.budget.BudgetListActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

/**
 * T is not checked: onChanged casts each emitted value to Resource, so attach this observer only
 * to LiveData that emits Resource or null.
 */
class BudgetListObserver<T>(val activity: BudgetListActivity) :Observer<T> {
        override fun onChanged(t: T) {
            val response = t as Resource<*>?
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
            activity.findViewById<SwipeRefreshLayout>(R.id.budgetSrl).isRefreshing = false
            var isResultGood = true
            // A null response, or one with neither data nor message, fails without any dialog and
            // leaves the current pager untouched.
            if (response != null && (response.data != null || response.message != null)) {
                if (response.errorMessage == null) {
                    isResultGood = true
                } else {
                    val message = response.errorMessage
                    showErrorMessageDialog(activity, message!!)
                    isResultGood = false
                }
            } else {
                isResultGood = false
            }
            if (isResultGood) {
                activity.budgetRequestResponse = response!!.data!! as BudgetRequestResponse
                with(activity){
                    val list = ArrayList<NameValue>()
                    with(budgetRequestResponse!!){

                       // Each label pairs a tab title with its budget count, with null or empty
                       // lists counted as zero; three valid budgets and a null void list give "3"
                       // and "0".
                       list.add(NameValue(getString(R.string.active),if(validBudget.isNullOrEmpty()) "0" else validBudget!!.size.toString()))
                       list.add(NameValue(getString(R.string.void_text),if(voidBudget.isNullOrEmpty()) "0" else voidBudget!!.size.toString()))
                    }
                    val adapter = BudgetPagerAdapter(activity,supportFragmentManager,list, FabVisibilityListener(activity))
                    findViewById<ViewPager>(R.id.budgetListVp).adapter = adapter
                    // A limit equal to the tab count (two here) keeps both pages alive while the
                    // user switches between them.
                    findViewById<ViewPager>(R.id.budgetListVp).offscreenPageLimit = list.size
                    findViewById<TabLayout>(R.id.budgetListTl).setupWithViewPager(findViewById<ViewPager>(R.id.budgetListVp))
                    // currentTab is kept up to date by BudgetListPageListener, so a reload reopens
                    // the tab the user was on.
                    findViewById<ViewPager>(R.id.budgetListVp).currentItem = currentTab

                    if (favoritesFeature == FavoritesFeature.CREATE_BUDGET_LIST) {
                        // The flag is cleared before acting, so later reloads do not trigger the
                        // add flow again.
                        favoritesFeature = null
                        if (rolePermission.canAdd) {
                            findViewById<FloatingActionButton>(R.id.addFab)
                                .performClick()
                        } else {
                            Toast.makeText(
                                this@BudgetListObserver.activity,
                                R.string.you_have_no_permission_to_perform_this_action,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }



            }
        }


    }
