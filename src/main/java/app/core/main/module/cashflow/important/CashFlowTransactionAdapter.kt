/*
 * One layout serves every row, and each bind picks a header or a transaction row by visibility,
 * from flags on the CashFlowFilter. Transaction rows read fields under other names, as
 * ImportantTransactionObserver fills them: toDate holds the description, accountNo the category
 * name, and accountName the unsigned amount. The sign and colour come from transactionType.
 */
package app.core.main.module.cashflow.important

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cashflow.statistic.CashFlowExportListener
import app.core.ui.ExportUtils
import app.network.api.makeVisible
import app.network.api.setGone
import app.ui.model.CashFlowFilter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType

/**
 * A found or important transaction list: date headers, wallet headers and transaction rows; a tap
 * on a transaction opens it.
 */
class CashFlowTransactionAdapter(
    private val context: Context,
    private val list: List<CashFlowFilter>,
    private val listener: CashFlowExportListener
) : RecyclerView.Adapter<CashFlowTransactionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById(R.id.transactionHeaderTv)
        val row: View = view.findViewById(R.id.transactionRowLayout)
        val description: TextView = view.findViewById(R.id.transactionDescriptionTv)
        val category: TextView = view.findViewById(R.id.transactionCategoryNameTv)
        val amount: TextView = view.findViewById(R.id.transactionAmountTv)
        val important: ImageView = view.findViewById(R.id.transactionImportantIv)
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_list_cashflow_found_transaction, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // The date title wins when both flags are set. The click listener is cleared because a
        // recycled holder may still carry one from a transaction row.
        if (item.isDateSection || item.isWallet) {
            holder.row.setGone()
            holder.header.makeVisible()
            holder.header.text = if (item.isDateSection) item.dateSectionTitle else item.walletName
            holder.itemView.setOnClickListener(null)
            return
        }
        holder.header.setGone()
        holder.row.makeVisible()
        holder.description.text = item.toDate
        holder.category.text = item.accountNo
        // Only EXPENSE gets a minus; any other type, null included, gets a plus and green. For
        // example, an expense with accountName "25.0" shows as "-" followed by the formatted 25.
        val sign = if (item.transactionType == CashFlowTransactionType.EXPENSE) "-" else "+"
        // A missing amount is formatted as "0".
        holder.amount.text = sign + ExportUtils.formatAmount(context, item.accountName ?: "0")
        holder.amount.setTextColor(context.getColor(if (sign == "-") R.color.colorRed else R.color.colorGreen))
        // Both branches are needed so a recycled row doesn't keep the icon.
        if (item.isImportant) holder.important.makeVisible() else holder.important.setGone()
        holder.itemView.setOnClickListener { listener.onFilter(item) }
    }
}
