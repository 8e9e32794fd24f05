/*
 * Renders the budget detail screen each time a Resource holding a BudgetList arrives. On a
 * response that isResponseOk accepts, it stores the list in activity.budgetList, derives
 * activity.colorMode, fills the text views, computes the remaining amount, installs the usage
 * adapter, styles the status bar and app bar from colorMode, and attaches
 * BudgetUsageToggleListener. The toggle listener later reads the same activity.budgetList and
 * activity.isExpanded, so this observer must run first. The comparison date is fixed at
 * construction, so every emission is measured against the same "today".
 */
package app.budget.ui

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.network.api.isResponseOk
import app.network.api.Resource
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.setGone
import app.network.api.daysBetweenDates
import app.network.api.formatAmount
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.module.budget.BudgetDetailActivity
import com.google.android.material.appbar.AppBarLayout
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class BudgetDetailObserver(
    private val activity: BudgetDetailActivity,
    private val dateFormat: SimpleDateFormat,
    private val date: Date
) : Observer<Any> {

    /**
     * Non-OK responses leave every view untouched apart from the loading layout.
     */
    override fun onChanged(data: Any?) {
        val resource = data as Resource<*>
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (activity.isResponseOk(resource)) {
            activity.budgetList = (resource.data as BudgetList?)!!
            // 0 shows the primary colors, 1 the gray ones
            activity.colorMode = if (!activity.budgetList.expiredDate.isNullOrEmpty()) {
                // Formatting with the same dateFormat gives both strings the same pattern for
                // daysBetweenDates to compare.
                val today = dateFormat.format(date)
                val expiredDate = activity.budgetList.expiredDate!!
                // Example: a result of -3 picks gray even when isVoid is non-empty, while 0 or
                // more picks primary unless isVoid is empty.
                val diff = today.daysBetweenDates(expiredDate).toInt()
                if (diff < 0 || activity.budgetList.isVoid == "") {
                    1
                } else {
                    0
                }
            } else {
                if (activity.budgetList.isVoid == "") {
                    1
                } else {
                    0
                }
            }
            activity.findViewById<TextView>(R.id.categoryNameTv).text = activity.budgetList.budgetCategoryName
            // Example: budgetID 42 is shown as "#42".
            activity.findViewById<TextView>(R.id.budgetIdTv).text = StringBuilder()
                .append("#")
                .append(activity.budgetList.budgetID)
                .toString()
            activity.findViewById<TextView>(R.id.employeeNameTv).text = activity.budgetList.employeeName
            activity.findViewById<TextView>(R.id.budgetNameTv).text = activity.budgetList.budgetName
            // Null or empty remarks show a single dash so the row is never blank.
            activity.findViewById<TextView>(R.id.remarkTv).text = if (activity.budgetList.remarks.isNullOrEmpty()) {
                "-"
            } else {
                activity.budgetList.remarks
            }
            // effectiveDate is asserted non-null, so a detail without it throws before the amounts
            // are drawn.
            activity.findViewById<TextView>(R.id.validDateTv).text = StringBuilder()
                .append(activity.getString(R.string.active_on))
                .append(" ")
                .append(activity.budgetList.effectiveDate!!.formatDateLong())
                .toString()
            // A missing or empty expiry date shows the never-expired text instead of a date.
            activity.findViewById<TextView>(R.id.expiredDateTv).text = if (activity.budgetList.expiredDate.isNullOrEmpty()) {
                activity.getString(R.string.never_expired)
            } else {
                StringBuilder()
                    .append(activity.getString(R.string.expired))
                    .append(" ")
                    .append(activity.budgetList.expiredDate!!.formatDateLong())
                    .toString()
            }
            // Amounts arrive as strings and are parsed to BigDecimal so the subtraction keeps
            // exact decimals.
            val budgetAmount = activity.budgetList.budgetAmount!!.toBigDecimal()
            // A null or blank used amount counts as zero, making the remaining budget equal the
            // starting budget.
            val usedAmount = if (activity.budgetList.usedAmount.isNullOrBlank()) {
                BigDecimal.ZERO
            } else {
                activity.budgetList.usedAmount!!.toBigDecimal()
            }
            // Example: budget "100.50" and used "20" give 80.50, passed to formatAmount as
            // "80.50".
            val remainingBudget = budgetAmount - usedAmount
            activity.findViewById<TextView>(R.id.remainingBudgetTv).text = activity.formatAmount(remainingBudget.toString())
            activity.findViewById<TextView>(R.id.startingBudgetTv).text = activity.formatAmount(activity.budgetList.budgetAmount?.let { BigDecimal(it) }.toString())
            // Usage entries are shown first in the order the response gives them.
            activity.findViewById<RecyclerView>(R.id.usageRv).adapter = activity.createUsageAdapter(activity.budgetList.budgetUsage!!)
            activity.window.apply {
                // Clearing translucency and enabling system bar backgrounds lets the
                // statusBarColor set below take effect.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // Only 0 and 1 are styled; any other colorMode leaves the bars and text colors as
                // they were.
                when (activity.colorMode) {
                    0 -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
                            // Clearing the light-status-bar bit keeps the status bar icons in
                            // their non-light style; both modes do this.
                            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                        activity.supportActionBar!!.setBackgroundDrawable(ColorDrawable(activity.contextColor(R.color.colorPrimary)))
                        activity.findViewById<AppBarLayout>(R.id.appBar).setBackgroundColor(activity.contextColor(R.color.colorPrimary))
                        activity.findViewById<TextView>(R.id.employeeNameTv).setTextColor(activity.contextColor(R.color.colorPrimaryLight))
                        activity.findViewById<TextView>(R.id.validDateTv).setTextColor(activity.contextColor(R.color.colorPrimaryLight))
                        activity.findViewById<TextView>(R.id.expiredDateTv).setTextColor(activity.contextColor(R.color.colorPrimaryLight))
                    }
                    1 -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            statusBarColor = ContextCompat.getColor(activity, R.color.colorGray)
                            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                        activity.supportActionBar!!.setBackgroundDrawable(ColorDrawable(activity.contextColor(R.color.colorGray)))
                        activity.findViewById<AppBarLayout>(R.id.appBar).setBackgroundColor(activity.contextColor(R.color.colorGray))
                        activity.findViewById<TextView>(R.id.employeeNameTv).setTextColor(activity.contextColor(R.color.colorLightGray))
                        activity.findViewById<TextView>(R.id.validDateTv).setTextColor(activity.contextColor(R.color.colorLightGray))
                        activity.findViewById<TextView>(R.id.expiredDateTv).setTextColor(activity.contextColor(R.color.colorLightGray))
                    }
                }
            }
            // A new listener is attached on every successful emission, replacing the previous one.
            activity.findViewById<TextView>(R.id.latestTv).setOnClickListener(BudgetUsageToggleListener(activity))
        }
    }

}
