/*
 * Shows the budget dashboard screen. onCreate sets up the toolbar, reads an optional favorites
 * feature from the intent, builds role permissions from cached home data, loads two scale
 * animations, registers BudgetDashboardObserver on the categories LiveData and then asks the
 * repository to refresh the dashboard. The lateinit dashboard field is read by the usage adapter's
 * callback together with the banner pager's current page, so it must be assigned before any usage
 * item fires that callback. The options menu opens the category, list and usage screens.
 */
package co.evnero.bosscompany.module.budget

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.network.api.makeVisible
import app.ui.model.RolePermission
import app.budget.ui.BudgetDashboardObserver
import app.budget.ui2.BudgetUsageAdapter
import app.budget.callbacks.BudgetUsageHandler
import app.budget.detail.BudgetCategoryViewModel
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetDashboardResponse
import co.evnero.bosscompany.data.response.BudgetUsage
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.base.BaseActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_budget.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetActivity : BaseActivity() {
    val viewModel: BudgetCategoryViewModel by viewModel()
    lateinit var dashboard: BudgetDashboardResponse
    lateinit var scaleUpAnimation: Animation
    lateinit var scaleDownAnimation: Animation
    lateinit var rolePermission: RolePermission
    private val gson = Gson()
    var favoritesFeature: FavoritesFeature? = null

    /**
     * Builds an adapter whose callback opens BudgetRequestManageActivity, passing the tapped usage
     * and its budget as Gson JSON strings under BUDGET_USAGE and BUDGET_LIST.
     */
    fun createUsageAdapter(list: List<BudgetUsage>) =
        BudgetUsageAdapter(this, list, object : BudgetUsageHandler {
            override fun onUsageLoaded(budgetUsage: BudgetUsage) {
                val intent = Intent(this@BudgetActivity, BudgetRequestManageActivity::class.java)
                intent.putExtra("BUDGET_USAGE", gson.toJson(budgetUsage))
                // The budget shown in the banner pager is the one the usage belongs to
                intent.putExtra(
                    "BUDGET_LIST",
                    gson.toJson(dashboard.budgetList!![categoryBannerVp.currentItem])
                )
                // budgetList!! throws if the list is null, and the pager's current page must be a
                // valid index into it.
                startActivity(intent)
            }

        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_budget)

        setSupportActionBar(toolbarTb)
        supportActionBar!!.apply {
            title = getString(R.string.budget)
            setDisplayHomeAsUpEnabled(true)
        }

        // valueOf throws if the extra is not a FavoritesFeature constant name; the elvis fallback
        // only satisfies the nullable type, because the check above already excludes null.
        if (intent != null && intent.getStringExtra("favoritesFeature") != null) {
            favoritesFeature = FavoritesFeature.valueOf(
                intent.getStringExtra("favoritesFeature") ?: ""
            )
        }

        // getHomeData may return null; the safe calls then leave budgetRole null and the
        // full-permission branch applies.
        val role = viewModel.repository.getHomeData()
        val budgetRole = role?.roleData?.companyRoleModules?.find { it.moduleID == "" }
        // Without a matching role module every action is allowed
        rolePermission = if (budgetRole != null) {
            // Arguments follow RolePermission's order: insert, view, update, delete.
            RolePermission(
                budgetRole.insert == "",
                budgetRole.view == "",
                budgetRole.update == "",
                budgetRole.delete == ""
            )
        } else RolePermission(true, true, true, true)

        // These lateinit animations are set only here, so reading them before onCreate throws.
        scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_up)
        scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_down)

        // 1 is DividerItemDecoration.VERTICAL, one line between rows.
        usageRv.addItemDecoration(DividerItemDecoration(this, 1))

        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        viewModel.categories.observe(this, BudgetDashboardObserver(this))

        // The loading view is shown before the refresh starts; no code in this class hides it.
        loadingRl.makeVisible()
        viewModel.repository.refreshBudgetDashboard()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_budget_dashboard, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemCategory -> {
                startActivity(Intent(this, BudgetCategoryActivity::class.java))
            }
            R.id.itemList -> {
                startActivity(Intent(this, BudgetListActivity::class.java))
            }
            R.id.itemUsage -> {
                startActivity(Intent(this, BudgetRequestActivity::class.java))
            }
        }

        // Handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {

        // Up behaves like Back; the superclass result is returned afterward.
        onBackPressed()

        return super.onSupportNavigateUp()
    }

}
