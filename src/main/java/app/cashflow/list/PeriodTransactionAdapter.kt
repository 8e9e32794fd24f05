/*
 * Shows cash flow summaries per period, with income and expense amounts and a label built from the
 * adapter's format. Weekly rows add an ordinal week name, and the period label is a month name, a
 * day-month range or the raw periodName depending on the format's ordinal. The current period is
 * highlighted, and other rows fall back to the card color the layout was inflated with. Tapping
 * the info card creates a PeriodClickListener, which reads this adapter's format and listener to
 * request an export for the row's date range.
 */
package app.cashflow.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import app.cashflow.statistic.CashFlowExportListener
import app.core.ui.ExportUtils
import app.network.api.convertDateToDayMonth
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.PeriodSummary

class PeriodTransactionAdapter(
    val context: Context,
    val format: CashFlowTransactionFormat,
    val list: List<PeriodSummary>,
    val listener: CashFlowExportListener
) : RecyclerView.Adapter<PeriodTransactionAdapter.PeriodViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeriodViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_cashflow_transaction, parent, false)
        return PeriodViewHolder(view)
    }

    override fun onBindViewHolder(holder: PeriodViewHolder, position: Int) {
        val summaryEntry = list[position]

        if (format == CashFlowTransactionFormat.WEEKLY) {
            holder.weekNameText.makeVisible()
            // periodName must parse as an Int or toInt throws. The suffix is chosen from the
            // parsed number, so "01" becomes "1st". Endings 11, 12 and 13 are checked first, so 11
            // gives "11th" and 112 gives "112th", while 21 gives "21st", 22 gives "22nd" and 3
            // gives "3rd".
            val weekOrder = summaryEntry.periodName.toInt()
            val weekOrderString = weekOrder.toString()
            var name: String
            name = if (weekOrderString.endsWith("11") || weekOrderString.endsWith("12") || weekOrderString.endsWith(
                    "13"
                )
            ) {
                "${weekOrder}th"
            } else if (weekOrderString.endsWith("1")) {
                "${weekOrder}st"
            } else if (weekOrderString.endsWith("2")) {
                "${weekOrder}nd"
            } else if (weekOrderString.endsWith("3")) {
                "${weekOrder}rd"
            } else {
                "${weekOrder}th"
            }
            name += " Week"
            holder.weekNameText.text = name
        } else {
            holder.weekNameText.setGone()
        }

        // ordinal 1 shows the month name, ordinal 2 the date range, any other the period name as is
        var periodName = ""
        periodName =
            when (format.ordinal) {
                1 -> {
                    // Numbers outside 1 to 12 leave the label empty, and a non-numeric periodName
                    // throws from toInt.
                    when (summaryEntry.periodName.toInt()) {
                        1 -> "January"
                        2 -> "February"
                        3 -> "March"
                        4 -> "April"
                        5 -> "May"
                        6 -> "June"
                        7 -> "July"
                        8 -> "August"
                        9 -> "September"
                        10 -> "October"
                        11 -> "November"
                        12 -> "December"
                        else -> {
                            ""
                        }
                    }
                }
                2 -> {
                    // Both dates pass through convertDateToDayMonth and are joined with " - ".
                    summaryEntry.fromDate.convertDateToDayMonth() + " - " + summaryEntry.toDate.convertDateToDayMonth()
                }
                else -> {
                    summaryEntry.periodName
                }
            }
        holder.periodNameText.text = periodName
        holder.incomeText.text = ExportUtils.formatAmount(context, summaryEntry.income)
        holder.expenseText.text = ExportUtils.formatAmount(context, summaryEntry.expense)

        // The else branch restores the saved default because a reused holder may still carry the
        // primary color from an earlier current row.
        if (summaryEntry.isCurrent) {
            holder.periodLayout.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        } else {
            holder.periodLayout.setCardBackgroundColor(holder.defaultPeriodBackground)
        }

        holder.infoLayout.setOnClickListener(PeriodClickListener(this, summaryEntry))
    }

    class PeriodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val weekNameText: TextView = view.findViewById<TextView>(R.id.transactionWeekNameTv)!!
        val periodLayout: CardView = view.findViewById<CardView>(R.id.transactionPeriodCardLayout)!!
        /**
         * Captured once from the freshly inflated card, before any bind recolors it. It must stay
         * after periodLayout because property initializers run in declaration order.
         */
        val defaultPeriodBackground = periodLayout.cardBackgroundColor
        val periodNameText: TextView = view.findViewById<TextView>(R.id.transactionPeriodNameTv)!!
        val infoLayout: CardView = view.findViewById<CardView>(R.id.transactionInfoCardLayout)!!
        val incomeText: TextView = view.findViewById<TextView>(R.id.transactionIncomeAmountTv)!!
        val expenseText: TextView = view.findViewById<TextView>(R.id.transactionExpenseAmountTv)!!
    }
}
