/*
 * Declares the cash-flow contract the view models use. Getters hand out observable streams of
 * Resource-wrapped responses. Commands return Unit and take dates, ids, filters and amounts as
 * strings. A few getters return plain values at once. Because the commands return nothing, their
 * outcome reaches callers through the streams, such as the StatusResponse ones for writes and the
 * statistics lists for loads. The statistics loader and applyCashFlowFilter take the same set of
 * nullable wallet, type and category filters.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType
import java.math.BigDecimal

interface CashFlowRepository {
    /**
     * Shares the CashFlowCategoryResponse type with getCashFlowCategoryList and
     * getCashFlowCategoryUpdates, so only the name tells these three streams apart.
     */
    fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    fun getCashFlowTransactionHistory(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    /**
     * All the StatusResponse streams share one type, so a caller has to observe the stream named
     * for the command it runs.
     */
    fun getCashFlowCreateStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowUpdateStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowDeleteStatus(): ResultLiveData<Resource<StatusResponse>>
    /** Wallet created, renamed or recoloured, deleted; balance transferred. */
    fun cancelCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun exportCashFlowReport(): ResultLiveData<Resource<StatusResponse>>
    fun syncCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun rejectCashFlow(): ResultLiveData<Resource<StatusResponse>>
    /**
     * The user name of the company, as the reports sign them.
     */
    fun getCashFlowSelectedPeriod(): String
    fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>>
    fun getCashFlowCategoryList(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowCategoryUpdates(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun getCashFlowCategoryStatisticsAll(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    /**
     * This is a plain LiveData, unlike the ResultLiveData getters. getCashFlowCategoryData below
     * returns a nullable snapshot of the same payload type, so callers of it must handle null.
     */
    fun getCashFlowCategoryLiveData(): LiveData<Resource<CashFlowCategoryData>>
    fun getCashFlowCategoryData(): CashFlowCategoryData?
    fun getCompany(): Company
    /**
     * Takes no arguments, like getImportantTransactions, unlike the date-range loaders.
     */
    fun fetchCashFlowCategories()
    /** Loads the wallets' dashboard of the period; [toDate] is null for the daily list. */
    fun updateCashFlowTransaction(fromDate: String, toDate: String?, format: String)
    /**
     * Both dates are required here, while the dashboard overload of updateCashFlowTransaction
     * accepts a null toDate.
     */
    fun loadCashFlowTransactions(fromDate: String, toDate: String)
    fun getImportantTransactions()
    /**
     * Category statistics ([forReport] picks the report's stream) and period statistics.
     */
    fun loadCashFlowCategoryStatistics(
        fromDate: String,
        toDate: String,
        walletNos: List<String>?,
        type: String?,
        categoryNos: List<String>?,
        forReport: Boolean
    )
    /**
     * Takes the same date range, nullable filters and forReport flag as
     * loadCashFlowCategoryStatistics, plus a format string. Any of the lists or the type may be
     * passed as null.
     */
    fun applyCashFlowFilter(
        fromDate: String,
        toDate: String,
        walletNos: List<String>?,
        type: String?,
        categoryNos: List<String>?,
        format: String,
        forReport: Boolean
    )
    /**
     * A category is created under a transaction type number, but it is updated and deleted by its
     * category number alone.
     */
    fun createCashFlowCategory(transactionTypeNo: String, categoryName: String)
    fun updateCashFlowCategory(categoryNo: String, categoryName: String)
    fun deleteCashFlowCategory(categoryNo: String)
    /** Categories hidden from the pickers, per transaction type; kept on this device. */
    fun hideCashFlowCategories(type: CashFlowTransactionType, categoryNos: List<String>)
    /**
     * Returns a mutable ArrayList of category numbers for one transaction type, the read side of
     * hideCashFlowCategories.
     */
    fun getHiddenCashFlowCategories(type: CashFlowTransactionType): ArrayList<String>
    fun removeCashFlowCategoryById(id: String)
    fun deleteCashFlowTransaction(transactionNo: String)
    /**
     * Overloads the date-range updateCashFlowTransaction above, and Kotlin picks between them by
     * their parameters. Every field here, the amount and the isImportant flag included, is passed
     * as a String.
     */
    fun updateCashFlowTransaction(
        transactionNo: String,
        type: String,
        categoryNo: String,
        date: String,
        walletNo: String,
        amount: String,
        description: String,
        isImportant: String
    )
    /**
     * Same fields as the update overload, minus transactionNo.
     */
    fun createCashFlowTransaction(
        type: String,
        categoryNo: String,
        date: String,
        walletNo: String,
        amount: String,
        description: String,
        isImportant: String
    )
    /**
     * The amount is passed as a String, while setCashFlowBudget takes a BigDecimal.
     */
    fun transferCashFlowBalance(fromWallet: String, toWallet: String, amount: String)
    /**
     * Emits true each time the wallets' dashboard has been loaded again.
     */
    fun observeSubmitState(): ResultLiveData<Boolean>
    /**
     * Creates a wallet; [category] is its opening balance, null for none.
     */
    fun setCashFlowBudget(
        wallet: String,
        background: String,
        category: BigDecimal?
    )
    /** Renames or recolours a wallet. */
    fun setCashFlowDateRange(period: String, start: String, end: String)
}
