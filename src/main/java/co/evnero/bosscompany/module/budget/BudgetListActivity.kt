/*
 * Lists budgets and lets permitted users add one. onCreate reads an optional favoritesFeature
 * extra and derives role permissions from the repository's home data the same way the detail
 * screen does. It then hides the add button without insert permission and starts a load. List
 * updates arrive through the view model's budgetName LiveData into BudgetListObserver;
 * pull-to-refresh triggers the same repository call, and page changes are tracked in currentTab.
 */
package co.evnero.bosscompany.module.budget

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import app.ui.model.RolePermission
import app.budget.ui.BudgetListObserver
import app.core.main.module.budget.viewmodel.BudgetListViewModel
import app.network.api.gone
import app.network.api.visible

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetRequestResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import kotlinx.android.synthetic.main.activity_budget_list.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetListActivity : BaseActivity() {

    val viewModel by viewModel<BudgetListViewModel>()

    var budgetRequestResponse: BudgetRequestResponse? = null
    var favoritesFeature: FavoritesFeature? = null
    lateinit var rolePermission: RolePermission
    /**
     * Index of the selected pager page, updated on each page selection.
     */
    var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_list)
        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.budget_list)
            setDisplayHomeAsUpEnabled(true)
        }
        if (intent != null) {
            if (intent.getStringExtra("favoritesFeature") != null) {
                // valueOf throws IllegalArgumentException if the extra names no FavoritesFeature
                // constant.
                favoritesFeature = FavoritesFeature.valueOf(
                    intent.getStringExtra("favoritesFeature") ?: ""
                )
            }
        }

        val roleData = viewModel.repository.getHomeData()?.roleData
        val budgetRolePermission = roleData?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }
        // Without a matching role entry every action is allowed
        rolePermission = budgetRolePermission?.let {
            RolePermission(
                it.insert == "",
                it.view == "",
                it.update == "",
                it.delete == ""
            )
        } ?: RolePermission(true, true, true, true)

        // Opens the manage screen with no extras, unlike editing from the detail screen, which
        // passes the budget.
        addFab.setOnClickListener {
            startActivity(Intent(this, BudgetManageActivity::class.java))
        }
        // Swipe refresh reuses the initial load call, so its result goes through the same
        // observer.
        budgetSrl.setOnRefreshListener {
            viewModel.repository.refreshBudgetList()
        }
        budgetListVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentTab = position
            }
        })

        // Only the add button depends on permissions here; without insert permission it stays
        // hidden.
        if (!rolePermission.insert) {
            addFab.hide()
        }

        // The observer is attached before the first load starts, and the overlay is shown until
        // that result comes back.
        viewModel.budgetName.observe(this, BudgetListObserver(this))
        loadingRl.visible()
        viewModel.repository.refreshBudgetList()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
