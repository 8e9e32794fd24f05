/*
 * Fills the budget detail panel when the user picks a budget in a selection dialog. The picked
 * index is used both for the label from activity.arrayAdapter and for the BudgetList record, so
 * the adapter must list the budgets in the same order. The budget number is stored on the
 * activity, amounts, remarks, category and dates are written to their views, and then the dialog
 * closes.
 */
package app.budget.ui

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.core.ui.ExportUtils.formatAmount
import app.network.api.formatDateLong

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList
import co.evnero.bosscompany.module.budget.BudgeCreateRequestActivity

import java.math.BigDecimal

class BudgetSelectListener(private val activity: BudgeCreateRequestActivity,private val budgets: ArrayList<BudgetList>) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.findViewById<LinearLayout>(R.id.budgetDetailLl).visibility= View.VISIBLE
        activity.findViewById<TextView>(R.id.budgetNameTv).text = activity.arrayAdapter.getItem(which)
        activity.budgetNo=budgets[which].budgetNo!!
        activity.findViewById<TextView>(R.id.amountTv).text = formatAmount(activity,budgets[which].budgetAmount!!)
        // The remaining amount is budgetAmount minus usedAmount, with an empty usedAmount counted
        // as zero; "1000" and "250.50" give "749.50", which is passed to formatAmount as a string.
        activity.findViewById<TextView>(R.id.amountRemainingTv).text = formatAmount(activity,budgets[which].budgetAmount!!.toBigDecimal().subtract(if(budgets[which].usedAmount.isNullOrEmpty()){
            BigDecimal.valueOf(0)
        }else budgets[which].usedAmount!!.toBigDecimal()).toString())
        activity.findViewById<TextView>(R.id.descriptionTv).text = if(budgets[which].remarks.isNullOrBlank()) "-" else budgets[which].remarks
        activity.findViewById<TextView>(R.id.budgetCategoryTv).text = budgets[which].budgetCategoryName
        activity.findViewById<TextView>(R.id.validDateTv).text = budgets[which].effectiveDate!!.formatDateLong()
        activity.findViewById<TextView>(R.id.expiredDateTv).text =  if(budgets[which].expiredDate.isNullOrEmpty()) activity.getString(R.string.never_expired) else budgets[which].expiredDate!!.formatDateLong()
        dialog!!.dismiss()

    }
}
