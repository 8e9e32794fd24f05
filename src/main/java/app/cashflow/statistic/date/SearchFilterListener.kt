package app.cashflow.statistic.date

/** The wallet, transaction type and category chosen in the filter sheet ("-1" or "" for all). */
interface SearchFilterListener {
    fun onFilterApplied(walletNo: String, transactionTypeNo: String, categoryNo: String)
}
