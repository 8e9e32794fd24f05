/*
 * Turns the tree of days, wallets and transactions into flat rows for CashFlowTransactionAdapter:
 * a date header for each day, a wallet header for each wallet, then one row for each transaction.
 * Each transaction is packed into a CashFlowFilter with reused fields: fromDate holds the
 * transaction number, toDate the description, categoryName the formatted date, accountName the
 * absolute amount, accountNo the category name and description the category number. A tap
 * serialises that same object with Gson as "transactionData".
 */
package app.core.main.module.cashflow.important

import android.content.Intent
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cashflow.statistic.CashFlowExportListener
import app.network.api.Resource
import app.network.api.convertShortDayDate
import app.network.api.setGone
import app.network.api.unWrap
import app.ui.model.CashFlowFilter
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.helper.enums.CashFlowTransactionFormat
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import co.evnero.bosscompany.module.cashflow.important.ImportantTransactionActivity
import co.evnero.bosscompany.module.cashflow.transaction.CashFlowTransactionActivity
import com.google.gson.Gson
import android.widget.TextView
import kotlin.math.abs

/** Lists the important transactions by date and wallet; a tap opens one to edit. */
class ImportantTransactionObserver(private val activity: ImportantTransactionActivity) : Observer<Resource<List<CashFlowTransactionList>>> {
    override fun onChanged(t: Resource<List<CashFlowTransactionList>>?) {
        // The loading layer and the refresh spinner stop before unWrap, so they also stop when the
        // result is rejected.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        activity.findViewById<SwipeRefreshLayout>(R.id.cashFlowImportantRefreshSrl).isRefreshing = false
        // When unWrap rejects t, the stored transactions and the current list are kept.
        if (!t.unWrap(activity)) return
        activity.transactions = ArrayList(t?.data ?: emptyList())
        val rows = ArrayList<CashFlowFilter>()
        var count = 0
        activity.transactions.forEach { day ->
            rows.add(CashFlowFilter(isDateSection = true, dateSectionTitle = day.date.convertShortDayDate(activity)))
            day.wallets.forEach { wallet ->
                rows.add(CashFlowFilter(isWallet = true, walletName = wallet.walletName))
                // Any type number other than INCOME's, null included, is stored as EXPENSE.
                wallet.transactions.forEach {
                    // Only transaction rows are counted. For example, 2 days with 1 wallet each
                    // and 3 transactions in each wallet make 10 rows, but a count of 6.
                    count++
                    rows.add(CashFlowFilter(
                        fromDate = it.cashFlowTransactionNo,
                        toDate = it.description,
                        categoryName = it.date.convertShortDayDate(activity),
                        transactionType = if (CashFlowTransactionType.INCOME.value.toString() == it.cashFlowTransactionTypeNo)
                            CashFlowTransactionType.INCOME else CashFlowTransactionType.EXPENSE,
                        accountName = abs(it.amount.toDouble()).toString(),
                        accountNo = it.categoryName,
                        description = it.cashFlowCategoryNo,
                        isImportant = true,
                        walletNo = it.cashFlowWalletNo
                    ))
                }
            }
        }
        // The amount is stored unsigned, for example -25 becomes "25.0", and the adapter adds the
        // sign back from the type.
        activity.findViewById<TextView>(R.id.importantTransactionCountTv).text = buildString {
            append(activity.getString(R.string.showing))
            append(" $count ")
            append(activity.getString(R.string.important_transaction))
        }
        // A new adapter replaces the old one on every update.
        activity.findViewById<RecyclerView>(R.id.importantTransactionRv).adapter = CashFlowTransactionAdapter(activity, rows, object : CashFlowExportListener {
            override fun onFilter(filter: CashFlowFilter) {
                // The result comes back to the activity's onActivityResult under RESERVED_INT,
                // along with the current wallet, date range and format.
                activity.startActivityForResult(
                    Intent(activity, CashFlowTransactionActivity::class.java)
                        .putExtra("transactionData", Gson().toJson(filter))
                        .putExtra("currentWallet", filter.walletNo)
                        .putExtra("currentFromDate", activity.fromDate)
                        .putExtra("currentToDate", activity.toDate)
                        .putExtra("currentFormat", activity.format),
                    ImportantTransactionActivity.RESERVED_INT
                )
            }

            // This list offers no export, so the call is ignored.
            override fun onExport(format: CashFlowTransactionFormat, fromDate: String, toDate: String) {}
        })
    }
}
