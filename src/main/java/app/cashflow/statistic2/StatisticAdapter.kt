/*
 * Binds a list of period statistics to RecyclerView rows, each showing a period label and a net
 * amount. The label's shape depends on the transaction format fixed at construction, so showing a
 * different format needs a new adapter. Row clicks go through StatisticClickListener to the public
 * listener field, which receives the bound statistic.
 */
package app.cashflow.statistic2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.network.api.convertToMonthYear
import app.network.api.formatDateLong
import app.core.ui.ExportUtils
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat

import java.math.BigDecimal

class StatisticAdapter(
    private val context: Context,
    private val statistics: List<CashFlowPeriodStatistic>,
    private val transactionFormat: CashFlowTransactionFormat,
    val listener: CashFlowStatisticListener
) : RecyclerView.Adapter<StatisticAdapter.StatisticViewHolder>() {
    
    /**
     * Both views are looked up once per holder; the !! fails at creation if the row layout lacks
     * either id.
     */
    class StatisticViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val keyText = itemView.findViewById<TextView>(R.id.cashFlowStatisticKeyTv)!!
        val valueText = itemView.findViewById<TextView>(R.id.cashFlowStatisticValueTv)!!
    }
    
    override fun getItemCount(): Int {
        return statistics.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatisticViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_statistic, parent, false)
        return StatisticViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: StatisticViewHolder, position: Int) {
        val statistic = statistics[position]
        // The when covers all four formats, so no else branch is needed.
        holder.keyText.text = when(transactionFormat) {
            CashFlowTransactionFormat.DAILY -> {
                statistic.fromDate.formatDateLong()
            }
            CashFlowTransactionFormat.MONTHLY -> {
                // Monthly rows show no converted to month and year; annual rows show no unchanged.
                statistic.no.convertToMonthYear()
            }
            CashFlowTransactionFormat.WEEKLY -> {
                // For example, with no "3" the label is the week string, " 3 (", the
                // long-formatted from date, " - ", the long-formatted to date, then ")".
                buildString {
                    append(context.getString(R.string.week))
                    append(" ")
                    append(statistic.no)
                    append(" (")
                    append(statistic.fromDate.formatDateLong())
                    append(" - ")
                    append(statistic.toDate.formatDateLong())
                    append(")")
                }
            }
            CashFlowTransactionFormat.ANNUALLY -> statistic.no
        }

        // The amount is income plus expense, each parsed from a string with the BigDecimal
        // constructor; a non-numeric string throws NumberFormatException. For example, income
        // "500" and expense "-800" give -300.
        val summ = BigDecimal(statistic.income).add(BigDecimal(statistic.expense))
        // For a negative sum, the absolute value goes through Double before formatting and gets a
        // "- " prefix. For example, -300 formats "300.0" and is then shown after "- ".
        if(summ.compareTo(BigDecimal.valueOf(0.toLong())) < 0) {
            val summString = StringBuilder("- ")
                .append(ExportUtils.formatAmount(context, Math.abs( summ.toDouble()).toString()))
                .toString()
            holder.valueText.text = summString
        } else {
            holder.valueText.text = ExportUtils.formatAmount(context, summ.toString())
        }
        // A new listener is made on each bind so it carries this row's statistic, even when the
        // holder is recycled.
        holder.itemView.setOnClickListener(StatisticClickListener(this, statistic))
    }
}
