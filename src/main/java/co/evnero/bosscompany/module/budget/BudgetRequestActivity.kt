/*
 * Sets up the budget usage screen. It reads an optional favorites feature from the launching
 * intent and derives a role permission from the repository's home data. The pager, add button and
 * swipe refresh are each handed to a listener class that receives this activity. Permissions are
 * settled before the add button can be hidden. The totals observer is registered before the
 * repository is asked to refresh, so the refreshed totals reach BudgetRequestObserver.
 */
package co.evnero.bosscompany.module.budget

import android.os.Bundle

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetUsageResponse
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity

import app.budget.detail.BudgetTotalViewModel
import app.budget.ui.BudgetPageChangeListener
import app.budget.ui.BudgetRequestObserver
import app.budget.ui.CreateRequestClickListener
import app.budget.ui.RefreshListener
import app.network.api.setGone
import app.ui.model.RolePermission

import org.koin.androidx.viewmodel.ext.android.viewModel

import kotlinx.android.synthetic.main.activity_budget_request.*

class BudgetRequestActivity : BaseActivity() {
    var selectedIndex = 0
    lateinit var budgetUsageResponse: BudgetUsageResponse
    lateinit var rolePermission: RolePermission
    val viewModel: BudgetTotalViewModel by viewModel()

    var favoritesFeature: FavoritesFeature? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_request)

        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            val favoritesFeatureStr = intent.getStringExtra("favoritesFeature") ?: ""
            // valueOf throws IllegalArgumentException when the extra is not the exact name of a
            // FavoritesFeature constant. Without the extra, favoritesFeature stays null.
            favoritesFeature = FavoritesFeature.valueOf(favoritesFeatureStr)
        }

        // Without a matching role module every action is allowed
        val moduleCodes = viewModel.repository.getHomeData()?.roleData?.companyRoleModules
        // If several modules match, only the first one found decides the permissions.
        val budget = moduleCodes?.firstOrNull { it.moduleID == "" }
        // The four flags are computed independently, so a module can allow viewing while refusing
        // insert, update or delete.
        rolePermission = if (budget != null) {
            RolePermission(
                insert = budget.insert == "",
                view = budget.view == "",
                update = budget.update == "",
                delete = budget.delete == ""
            )
        } else RolePermission(
            insert = true,
            view = true,
            update = true,
            delete = true
        )

        setSupportActionBar(toolbarTb)
        // The !! throws a NullPointerException if setSupportActionBar left no action bar
        // installed.
        supportActionBar!!.apply {
            title = getString(R.string.budget_usage)
            setDisplayHomeAsUpEnabled(true)
        }

        budgetVp.addOnPageChangeListener(
            BudgetPageChangeListener(
                this
            )
        )
        addFab.setOnClickListener(
            CreateRequestClickListener(
                this
            )
        )
        budgetSrl.setOnRefreshListener(
            RefreshListener(
                this
            )
        )

        // rolePermission has to be assigned above this point, because reading the lateinit field
        // earlier would throw.
        if (!rolePermission.insert) addFab.hide()

        viewModel.totals.observe(this, BudgetRequestObserver(this))

        loadingRl.setGone()
        // The loading overlay is hidden before the request. New totals come back only through the
        // observer registered above.
        viewModel.repository.refreshBudgetUsage()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
