/*
 * Binds budget entries to RecyclerView rows: category, id, name, remaining and total amount,
 * employee and expiry date. Three things set the amount colour, its coin icon and the date colour:
 * whether an expiry date is set, the day count from today to that date, and whether isVoid is an
 * empty string. BudgetClickListener reads the public listener to report row clicks.
 */
package app.budget.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.budget.callbacks.BudgetListCallback
import app.network.api.contextColor
import app.network.api.formatDateLong
import app.network.api.daysBetweenDates
import app.network.api.formatAmount

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.BudgetList

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

class BudgetListAdapter(
    private val context: Context,
    private val budgetList: List<BudgetList>,
    val listener: BudgetListCallback
) :
    RecyclerView.Adapter<BudgetListAdapter.BudgetViewHolder>() {

    class BudgetViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        internal val categoryName: TextView = v.findViewById(R.id.budgetCategoryTv)
        internal val budgetId: TextView = v.findViewById(R.id.idTv)
        internal val budgetName: TextView = v.findViewById(R.id.budgetNameTv)
        internal val budgetAmount: TextView = v.findViewById(R.id.amountTv)
        internal val usedAmount: TextView = v.findViewById(R.id.amountUsedTv)
        internal val employeeName: TextView = v.findViewById(R.id.employeeNameTv)
        internal val expiredDate: TextView = v.findViewById(R.id.expiredDateTv)
        internal val layout: LinearLayout = v.findViewById(R.id.budgetListLl)
    }

    override fun getItemCount() = budgetList.size

    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        // A new formatter is built on every bind; it is used only to turn today's date into a
        // yyyy-MM-dd string for daysBetweenDates.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        val date = Date()
        val list = budgetList[position]

        holder.categoryName.text = list.budgetCategoryName

        // Shows the id with a leading hash, so an id of 12 reads #12.
        holder.budgetId.text = "#".toString() + list.budgetID
        holder.budgetName.text = list.budgetName

        // Remaining is budgetAmount minus usedAmount, and a null or blank usedAmount counts as
        // zero: 500000 and 125000 give 375000. A null budgetAmount, or a string that is not a
        // decimal, throws here.
        val subtractAmount = list.budgetAmount!!.toBigDecimal()
            .subtract(if (list.usedAmount.isNullOrBlank()) BigDecimal.valueOf(0) else list.usedAmount.toBigDecimal())

        // The first text shows what is left and the second shows the full budget after a slash;
        // both go through formatAmount.
        holder.budgetAmount.text = context.formatAmount(subtractAmount
            .toString())
        holder.usedAmount.text = "/".toString() + context.formatAmount(list.budgetAmount.toBigDecimal().toString())

        holder.employeeName.text = list.employeeName
        // A null or blank expiry shows the never-expired text.
        holder.expiredDate.text = if (list.expiredDate.isNullOrBlank())
            context.getString(R.string.never_expired)
        else
            list.expiredDate.formatDateLong()

        // Every branch below sets the amount colour, the coin icon and the date colour, so a
        // recycled row keeps nothing from its previous item.
        if (list.expiredDate.isNullOrEmpty()) {
            // With no expiry, an empty isVoid gives a grey amount and a black date; any other
            // value gives a primary amount and a green date.
            if (list.isVoid == "") {
                holder.budgetAmount.setTextColor(context.contextColor(R.color.colorGray))
                holder.budgetAmount.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_coin_grey,
                    0,
                    0,
                    0
                )
                holder.expiredDate.setTextColor(context.contextColor(R.color.colorBlack))
            } else {
                holder.budgetAmount.setTextColor(context.contextColor(R.color.colorPrimary))
                holder.budgetAmount.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_coin_primary,
                    0,
                    0,
                    0
                )
                holder.expiredDate.setTextColor(context.contextColor(R.color.colorGreen))
            }
        } else {
            // Today's date string and the expiry date go to daysBetweenDates, and the branch below
            // depends on the sign of its result.
            val dateNow = dateFormat.format(date)
            val diff = dateNow.daysBetweenDates(list.expiredDate)

            // A result of zero or more gives a grey amount and a red date when isVoid is empty,
            // and a primary amount and a black date for any other isVoid. A negative result gives
            // grey and red whatever isVoid holds.
            if (diff.toInt() >= 0) {
                if (list.isVoid == "") {
                    holder.budgetAmount.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coin_grey,
                        0,
                        0,
                        0
                    )
                    holder.budgetAmount.setTextColor(context.contextColor(R.color.colorGray))
                    holder.expiredDate.setTextColor(context.contextColor(R.color.colorRed))
                } else {
                    holder.budgetAmount.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_coin_primary,
                        0,
                        0,
                        0
                    )
                    holder.budgetAmount.setTextColor(context.contextColor(R.color.colorPrimary))
                    holder.expiredDate.setTextColor(context.contextColor(R.color.colorBlack))
                }
            } else {
                holder.budgetAmount.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_coin_grey,
                    0,
                    0,
                    0
                )
                holder.budgetAmount.setTextColor(context.contextColor(R.color.colorGray))
                holder.expiredDate.setTextColor(context.contextColor(R.color.colorRed))
            }
        }
        // A new listener on every bind ties the click to the entry this row shows now.
        holder.layout.setOnClickListener(BudgetClickListener(this, list))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_budget_list, parent, false)
        return BudgetViewHolder(v)
    }
}
