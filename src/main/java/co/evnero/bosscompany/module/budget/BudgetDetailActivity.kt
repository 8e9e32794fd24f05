/*
 * Shows one budget, named by the BUDGET_NO extra, and offers edit, void, delete and info actions
 * on it. onCreate derives role permissions from the repository's home data, wires the view model's
 * detail, delete and edit results to observers, shows the loading overlay and asks the repository
 * for the detail. The menu handlers and the usage handler read budgetList, which nothing in this
 * class assigns. Each action either starts another activity with the budget as Gson JSON or calls
 * the repository after a confirmation dialog.
 */
package co.evnero.bosscompany.module.budget

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import app.core.ui.DialogCallback
import app.ui.model.RolePermission
import app.budget.ui2.BudgetUsageAdapter
import app.budget.callbacks.BudgetUsageHandler
import app.budget.ui.BudgetDetailObserver
import unnamed.BudgetStatusObserver
import app.core.main.module.budget.viewmodel.BudgetDetailViewModel
import app.network.api.formatDateTime
import app.network.api.getCompatColor
import app.network.api.gone
import app.network.api.visible

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.BudgetUsage
import co.evnero.bosscompany.module.base.BaseActivity

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_budget_detail.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class BudgetDetailActivity : BaseActivity() {

    /**
     * Koin supplies the view model; its repository is called directly for loads and writes, while
     * its LiveData fields carry the results back to the observers.
     */
    val viewModel by viewModel<BudgetDetailViewModel>()
    val gson = Gson()

    /**
     * Not assigned anywhere in this class, yet every menu action and the usage handler read it, so
     * it must be set before they run.
     */
    lateinit var budgetList: BudgetList
    lateinit var rolePermission: RolePermission
    /**
     * Prefixes the debug log lines written by the menu handlers.
     */
    val tag = BudgetDetailActivity::class.java.simpleName
    var firstLoad = true
    lateinit var budgetNo: String
    /**
     * Drives onPrepareOptionsMenu: 0 shows edit and void, 1 hides them, and any other value leaves
     * their visibility as it was.
     */
    var tabPosition = 0
    var colorMode = 0
    var isExpanded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget_detail)
        // getHomeData may return null, in which case the null-safe chain falls through to the
        // all-true permission below.
        val roleData = viewModel.repository.getHomeData()?.roleData
        val budgetRolePermission = roleData?.companyRoleModules
            ?.firstOrNull { it.moduleID == "" }
        // Without a matching role entry every action is allowed
        rolePermission = budgetRolePermission?.let {
            // Each of the four flags comes from comparing one field of the matching role entry.
            RolePermission(
                it.insert == "",
                it.view == "",
                it.update == "",
                it.delete == ""
            )
        } ?: RolePermission(true, true, true, true)
        setSupportActionBar(budgetTb)
        // Non-null here because setSupportActionBar was called on the line above.
        supportActionBar!!.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
            setBackgroundDrawable(
                ColorDrawable(
                    getCompatColor(
                        this@BudgetDetailActivity,
                        R.color.colorPrimary
                    )
                )
            )
        }
        // Both !! throw if the activity is started without extras or without BUDGET_NO, so callers
        // must always supply it.
        budgetNo = intent.extras!!.getString("BUDGET_NO")!!
        // The observer gets a single formatter and a Date captured once here, so every detail
        // update it handles sees the same current time.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val currentDate = Date()
        viewModel.budgetDetail.observe(this, BudgetDetailObserver(this, dateFormat, currentDate))
        // Delete and edit results share one observer type, told apart only by its first argument.
        viewModel.deleteResult.observe(this, BudgetStatusObserver<Any>(1, this))
        viewModel.editResult.observe(this, BudgetStatusObserver<Any>(0, this))
        // The overlay goes up before the request, so the screen shows loading until a result
        // arrives.
        loadingRl.visible()
        viewModel.repository.getBudgetDetail(budgetNo)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_budget_detail, menu)
        // Edit and void are both gated on update permission, while delete has its own flag.
        val editItem = menu?.findItem(R.id.itemEdit)!!
        val voidItem = menu!!.findItem(R.id.itemSetVoid)!!
        if (!rolePermission.update) {
            editItem.isVisible = false
            voidItem.isVisible = false
        }
        val deleteItem = menu.findItem(R.id.itemDelete)!!
        if (!rolePermission.delete) {
            deleteItem.isVisible = false
        }
        return super.onCreateOptionsMenu(menu)
    }

    @SuppressLint("SimpleDateFormat")
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val editItem = menu!!.findItem(R.id.itemEdit)
        val voidItem = menu.findItem(R.id.itemSetVoid)

        if (rolePermission.update) {
            when (tabPosition) {
                0 -> {
                    editItem.isVisible = true
                    voidItem.isVisible = true
                }
                1 -> {
                    editItem.isVisible = false
                    voidItem.isVisible = false
                }
            }
        } else {
            editItem.isVisible = false
            voidItem.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The budget's actions wait for its detail, which a failed load never brings
        if (!::budgetList.isInitialized) return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.itemOtherInfo -> {
                val viewInflate = LayoutInflater.from(this)
                    .inflate(R.layout.layout_dialog_budget_other_info, null)
                val alertDialog = AlertDialog.Builder(this)
                    .apply {
                        setView(viewInflate)
                        setTitle(R.string.other_info)
                        setNegativeButton(getString(R.string.close)) { dialog, _ -> dialog.dismiss() }
                    }
                    .show()
                // createdOn!! throws if the loaded budget has no creation time; the views are
                // looked up only after show(), because the dialog's layout exists only from then
                // on.
                alertDialog.findViewById<TextView>(R.id.createOnTv)!!.text =
                        formatDateTime(budgetList.createdOn!!)
                alertDialog.findViewById<TextView>(R.id.createdByTv)!!.text =
                        budgetList.createdBy
            }
            R.id.itemDelete -> {
                com.orhanobut.logger.Logger.d("$tag itemDelete() ${budgetList.budgetNo}")
                val dialogCallback = object : DialogCallback {
                    override fun onConfirmed() {
                        loadingRl.visible()
                        // budgetNo!! throws if the budget carries no number.
                        viewModel.repository.deleteBudget(budgetList.budgetNo!!)
                    }

                    override fun onDismissed() {
                    }
                }
                AlertDialog.Builder(this)
                    .apply {
                        setTitle(getString(R.string.delete_budget))
                        setMessage(getString(R.string.this_action_cannot_be_undone))
                        // Not cancelable, so only Yes or No closes it, and No does nothing
                        // further.
                        setCancelable(false)
                        setPositiveButton(getString(R.string.yes)) { _, _ -> dialogCallback.onConfirmed() }
                        setNegativeButton(getString(R.string.no)) { _, _ -> dialogCallback.onDismissed() }
                    }
                    .show()
            }
            R.id.itemEdit -> {
                com.orhanobut.logger.Logger.d("$tag itemEdit()")
                // The whole budget goes to the manage screen as Gson JSON under DETAIL_BUDGET.
                Intent(this, BudgetManageActivity::class.java)
                    .apply { putExtra("DETAIL_BUDGET", gson.toJson(budgetList)) }
                    .also { startActivity(it) }
            }
            R.id.itemSetVoid -> {
                com.orhanobut.logger.Logger.d("$tag itemSetVoid() ${budgetList.budgetNo}")
                val dialogCallback = object : DialogCallback {
                    override fun onConfirmed() {
                        loadingRl.visible()
                        // Sends the budget's current values back, with each null replaced by an
                        // empty string and a fixed literal as the eighth argument.
                        viewModel.repository.updateBudget(
                            budgetList.budgetNo ?: "",
                            budgetList.employeeNo ?: "",
                            budgetList.budgetName ?: "",
                            budgetList.budgetCategoryNo ?: "",
                            budgetList.budgetAmount ?: "",
                            budgetList.effectiveDate ?: "",
                            budgetList.expiredDate ?: "",
                            "1",
                            budgetList.remarks ?: ""
                        )
                    }

                    override fun onDismissed() {
                    }
                }
                AlertDialog.Builder(this)
                    .apply {
                        setTitle(getString(R.string.set_void))
                        setMessage(getString(R.string.this_action_cannot_be_undone))
                        setCancelable(false)
                        setPositiveButton(getString(R.string.yes)) { _, _ -> dialogCallback.onConfirmed() }
                        setNegativeButton(getString(R.string.no)) { _, _ -> dialogCallback.onDismissed() }
                    }
                    .show()
            }
        }
        // Every item, including those handled above, still falls through to super.
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like Back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Builds the usage list adapter; tapping a row opens the request screen with both that usage
     * and the whole budget as JSON, so budgetList must already be set.
     */
    fun createUsageAdapter(list: List<BudgetUsage>): BudgetUsageAdapter =
        BudgetUsageAdapter(this, list, object : BudgetUsageHandler {
            override fun onUsageLoaded(budgetUsage: BudgetUsage) {
                Intent(this@BudgetDetailActivity, BudgetRequestManageActivity::class.java)
                    .apply {
                        putExtra("BUDGET_USAGE", gson.toJson(budgetUsage))
                        putExtra("BUDGET_LIST", gson.toJson(budgetList))
                    }
                    .also { startActivity(it) }
            }
        })
}
