/*
 * Shows one budget usage request passed in as JSON intent extras, along with the budget it draws
 * from, and lets the user approve, reject or delete it. onCreate first works out role permissions
 * from the repository's home data. It then parses the extras, fills the views and picks the status
 * layout. Last, it registers observers on the view model's two totals. The options menu reads the
 * same permissions and parsed objects later, so it relies on onCreate having run first: an info
 * dialog for the budget, and a confirmed delete that goes through the repository.
 */
package co.evnero.bosscompany.module.budget

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.budget.detail.AmountSummaryViewModel
import app.budget.ui.ApproveClickListener
import app.budget.ui.DismissDialogListener
import app.budget.ui.RejectClickListener
import app.budget.ui.ViewImagesClickListener
import app.core.ui.DialogCallback
import app.core.ui.ExportUtils.formatAmount
import app.network.api.contextColor
import app.network.api.convertDateTimeFormat
import app.network.api.formatDateLong
import app.network.api.glide
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.ui.model.RolePermission
import unnamed.BudgetRequestStatusObserver
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.data.response.BudgetUsage
import com.google.gson.Gson
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import kotlinx.android.synthetic.main.activity_budget_request_manage.*
import kotlinx.android.synthetic.main.layout_dialog_budget_info.budgetNameTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.categoryTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.createOnTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.createdByTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.descriptionTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.employeeNameTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.expiredDateTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.remainingBudgetTv
import kotlinx.android.synthetic.main.layout_dialog_budget_info.validDateTv
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.math.BigDecimal

/**
 * The lateinit fields are filled in onCreate and read again by the menu handlers. Listeners that
 * receive this activity are attached there too.
 */
class BudgetRequestManageActivity : LocalizationActivity() {

    val tag = "BudgetRequestManageActivity"
    val gson = Gson()
    /**
     * This is a Koin-provided view model, created on first access in onCreate. Its repository
     * serves both the permission lookup and the delete call.
     */
    val viewModel: AmountSummaryViewModel by viewModel()
    /**
     * Assigned only when the intent has extras. The delete confirmation later reads its
     * budgetRequestNo.
     */
    lateinit var budgetUsage: BudgetUsage
    /**
     * Comes from the BUDGET_LIST extra, or from budgetUsage.budgetInfo when that extra is missing
     * or empty.
     */
    private lateinit var budgetList: BudgetList
    /**
     * Assigned in onCreate outside the extras block, so it is always set before
     * onCreateOptionsMenu reads the delete flag.
     */
    private lateinit var rolePermission: RolePermission

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These flags, together with the transparent status bar colour below, let the layout draw
        // behind the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)

        setContentView(R.layout.activity_budget_request_manage)
        setSupportActionBar(toolbarBudgetRequest)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white)
        }

        // If getHomeData returns null, the safe-call chain gives a null modules, and every
        // permission below falls back to true.
        val homeData = viewModel.repository.getHomeData()
        val modules =
            homeData?.roleData?.companyRoleModules?.firstOrNull { it.moduleID == "" }
        // Without a matching module entry every action is allowed
        rolePermission =
            RolePermission(
                modules?.let { it.insert == "" } ?: true,
                modules?.let { it.view == "" } ?: true,
                modules?.let { it.update == "" } ?: true,
                modules?.let { it.delete == "" } ?: true
            )

        detailCv.setBackgroundResource(R.drawable.sheet_dialog)

        // All view filling depends on extras. Without them the lateinit objects stay unassigned,
        // and the status views keep their layout defaults.
        intent.extras?.let {
            budgetUsage = gson.fromJson(it.getString("BUDGET_USAGE"), BudgetUsage::class.java)
            val budgetListStr = it.getString("BUDGET_LIST")
            // A null or empty BUDGET_LIST string falls back to the usage's embedded budgetInfo.
            // The !! throws if that is null as well.
            budgetList = if (budgetListStr.isNullOrEmpty()) {
                budgetUsage.budgetInfo!!
            } else {
                gson.fromJson(it.getString("BUDGET_LIST"), BudgetList::class.java)
            }

            supportActionBar!!.title = budgetList.budgetName
            // The usage amount goes through BigDecimal before formatAmount turns it into display
            // text.
            usageAmountTv.text = formatAmount(this, budgetUsage.budgetAmount?.toBigDecimal().toString())
            val budgetAmount = budgetList.budgetAmount!!.toBigDecimal()
            // A null or blank used amount counts as zero. For example, budgetAmount "500.00" with
            // usedAmount null gives 500.00 remaining. With usedAmount "120.50" it gives 379.50.
            val usedAmount = if (budgetList.usedAmount.isNullOrBlank()) {
                BigDecimal.ZERO
            } else {
                budgetList.usedAmount!!.toBigDecimal()
            }
            // BigDecimal subtraction keeps the scale of its operands, so 500.00 minus 120.50
            // formats from "379.50" without floating-point rounding.
            val remainAmount = budgetAmount.subtract(usedAmount)
            amountRemainingTv.text = formatAmount(this, remainAmount.toString())
            requestByTv.text = budgetUsage.employeeName
            requestOnTv.text = budgetUsage.forDate!!.formatDateLong()
            usageCategoryTv.text = budgetUsage.budgetCategoryName
            descriptionTv.text =
                if (budgetUsage.description.isNullOrEmpty()) "-" else budgetUsage.description

            setStatusByTv.text = budgetUsage.validatedBy
            // An empty validation date shows blank text, unlike description and remarks, which
            // show "-".
            setStatusOnTv.text = if (budgetUsage.validatedOn.isNullOrEmpty()) "" else budgetUsage.validatedOn!!.convertDateTimeFormat()

            remarksTv.text = if (budgetUsage.remarks.isNullOrEmpty()) "-" else budgetUsage.remarks
            // Status "3" gets red rejected styling and "2" gets green approved styling. Both
            // relabel the by/on captions to match.
            when (budgetUsage.requestStatusID) {
                "3" -> {
                    statusLl.makeVisible()
                    approvedByLabelTv.text = getString(R.string.rejected_by)
                    approvedOnLabelTv.text = getString(R.string.rejected_on)
                    statusTv.text = getString(R.string.rejected)
                    statusFl.setBackgroundResource(R.drawable.background_red_light)
                    statusLl.setBackgroundColor(contextColor(this, R.color.colorRed))
                    statusTv.setTextColor(contextColor(this, R.color.colorRed))
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_setinactive,
                        0,
                        0,
                        0
                    )
                }
                "2" -> {
                    statusLl.makeVisible()
                    approvedByLabelTv.text = getString(R.string.approved_by)
                    approvedOnLabelTv.text = getString(R.string.approved_on)
                    statusTv.text = getString(R.string.approved)
                    statusFl.setBackgroundResource(R.drawable.background_green)
                    statusLl.setBackgroundColor(contextColor(this, R.color.colorGreen))
                    statusTv.setTextColor(contextColor(this, R.color.colorGreen))
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_enable_green,
                        0,
                        0,
                        0
                    )
                }
                else -> {
                    statusLl.visibility = View.GONE
                    statusFl.visibility = View.GONE
                    swipeUpTv.visibility = View.GONE
                    setStatusLl.visibility = View.VISIBLE
                    rejectBt.setOnClickListener(RejectClickListener(this))
                    approveBt.setOnClickListener(ApproveClickListener(this))
                }
            }

            // With no media path, a placeholder frame is shown instead of the image. Otherwise
            // Glide loads the path, falling back to a no-image drawable if loading fails, and
            // tapping the image opens the images listener.
            if (budgetUsage.fullMediaPath.isNullOrEmpty()) {
                budgetFl.makeVisible()
                budgetIv.setGone()
            } else {
                budgetFl.setGone()
                budgetIv.makeVisible()
                glide.load(budgetUsage.fullMediaPath)
                    .error(R.drawable.img_emptystate_noimage).into(budgetIv)
                budgetIv.setOnClickListener(ViewImagesClickListener(this))
            }

            // Without update permission, both buttons are restyled through styleDisabledButton and
            // given a gray tint. This runs after the listeners may have been attached in the
            // status branch above.
            if (!rolePermission.update) {
                with(rejectBt) {
                    styleDisabledButton()
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@BudgetRequestManageActivity, R.color.colorGray))
                }
                with(approveBt) {
                    styleDisabledButton()
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this@BudgetRequestManageActivity, R.color.colorGray))
                }
            }
        }

        // Both observers are tied to this activity's lifecycle. The first argument tells them
        // apart: 1 for usedTotal, 0 for remainingTotal.
        viewModel.usedTotal.observe(this, BudgetRequestStatusObserver<Any>(1, this))
        viewModel.remainingTotal.observe(this, BudgetRequestStatusObserver<Any>(0, this))
    }

    /**
     * Inflates the usage menu and hides the delete item when the role lacks delete permission.
     * findItem is forced with !!, so the menu resource must contain itemDelete.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_budget_usage, menu)
        menu?.findItem(R.id.itemDelete)!!.apply {
            if (!rolePermission.delete) {
                isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The dialog's fields are set after show(), because the synthetic lookups on the
            // dialog find views only once its content has been installed.
            R.id.itemInfo -> {
                val layoutAlert =
                    LayoutInflater.from(this).inflate(R.layout.layout_dialog_budget_info, null)

                val builder =
                    AlertDialog.Builder(this)
                builder.setView(layoutAlert)
                builder.setTitle(R.string.budget_info)
                builder.setNegativeButton(getString(R.string.close), DismissDialogListener)
                val alert = builder.show()

                alert.budgetNameTv.text = budgetList.budgetName
                alert.descriptionTv.text =
                    if (budgetList.remarks.isNullOrEmpty()) "-" else budgetList.remarks
                alert.categoryTv.text = budgetList.budgetCategoryName
                alert.employeeNameTv.text = budgetList.employeeName

                // Repeats the remaining-amount calculation from onCreate on budgetList, so the
                // dialog and the screen show the same figure.
                val budgetAmount = budgetList.budgetAmount!!.toBigDecimal()
                val usedAmount = if (budgetList.usedAmount.isNullOrBlank()) {
                    BigDecimal.ZERO
                } else {
                    budgetList.usedAmount!!.toBigDecimal()
                }
                val remainAmount = budgetAmount.subtract(usedAmount)
                alert.remainingBudgetTv.text =
                    formatAmount(this, remainAmount.toString())


                alert.validDateTv.text = budgetList.effectiveDate!!.formatDateLong()
                // A missing or empty expiry date shows the never-expired text instead of a
                // formatted date.
                alert.expiredDateTv.text =
                    if (budgetList.expiredDate.isNullOrEmpty()) getString(R.string.never_expired)
                    else budgetList.expiredDate!!.formatDateLong()
                alert.createOnTv.text = budgetList.createdOn!!.convertDateTimeFormat()
                alert.createdByTv.text = budgetList.createdBy
            }

            R.id.itemDelete -> {
                // onDismissed does nothing. Only onConfirmed acts, by showing the loading overlay
                // and then asking the repository to delete by budgetRequestNo.
                val dialogCallback = object : DialogCallback {
                    override fun onDismissed() {
                    }

                    override fun onConfirmed() {
                        loadingRl.makeVisible()
                        viewModel.repository.deleteBudgetUsage(budgetUsage.budgetRequestNo!!)
                    }
                }


                AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.delete_usage))
                    setMessage(getString(R.string.this_action_cannot_be_undone))
                    // Because the dialog is not cancelable, only Yes or No can close it, and each
                    // routes to the callback above.
                    setCancelable(false)
                    setPositiveButton(getString(R.string.yes)) { _, _ -> dialogCallback.onConfirmed() }
                    setNegativeButton(getString(R.string.no)) { _, _ -> dialogCallback.onDismissed() }
                    show()
                }
            }
        }
        // Both menu branches fall through to the superclass, whose result is returned unchanged.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Up navigation behaves like the back button before deferring to the superclass.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
