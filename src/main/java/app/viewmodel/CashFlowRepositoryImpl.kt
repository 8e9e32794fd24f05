/*
 * Sits in front of the cash flow data source. Its get* accessors return the source's own result
 * holders, and each action method forwards its arguments, plus the stored token, to a single
 * source call. Hidden categories never reach the server: they are kept in a private preferences
 * file, with one string set per transaction type. A submit flag turns true whenever the dashboard
 * stream emits.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.CashFlowApi
import app.network.api.Resource
import app.prefs.Preferences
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

/** The cash flow repository: the data source's calls with the saved api key, and its streams. */
class CashFlowRepositoryImpl(
    private val dataSource: CashFlowApi,
    private val localStorage: Preferences,
    context: Context
) : CashFlowRepository {

    /**
     * Set only to true, and only by the dashboard observer in init.
     */
    private val submitState = ResultLiveData<Boolean>()
    /**
     * The keys are CashFlowTransactionType names and the values are the numbers of the hidden
     * categories.
     */
    private val hiddenCategories = context.getSharedPreferences("cashflow_hidden_categories", Context.MODE_PRIVATE)

    init {
        // observeForever must run on the main thread, so this repository has to be built there,
        // and this class never calls removeObserver. Every dashboard value sets the flag, a failed
        // reply included.
        dataSource.getCashFlowDashboard().observeForever { submitState.value = true }
    }

    /**
     * Read on every call, so a token saved after construction is picked up. When there is no
     * token, an empty string is used.
     */
    private val apiKey get() = localStorage.token ?: ""

    /**
     * Each getter returns the source's holder unchanged, so all callers share it. For example,
     * getCashFlowCreateStatus gives the exportCashFlow holder and cancelCashFlow gives the
     * importCashFlow holder.
     */
    override fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>> = dataSource.getCashFlowCategories()
    override fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = dataSource.getCashFlowTransactions()
    override fun getCashFlowTransactionHistory(): ResultLiveData<Resource<List<CashFlowTransactionList>>> = dataSource.getCashFlowTransactionsByPeriod()
    override fun getCashFlowCreateStatus(): ResultLiveData<Resource<StatusResponse>> = dataSource.exportCashFlow()
    override fun getCashFlowUpdateStatus(): ResultLiveData<Resource<StatusResponse>> = dataSource.syncCashFlow()
    override fun getCashFlowDeleteStatus(): ResultLiveData<Resource<StatusResponse>> = dataSource.backupCashFlow()
    override fun cancelCashFlow(): ResultLiveData<Resource<StatusResponse>> = dataSource.importCashFlow()
    override fun exportCashFlowReport(): ResultLiveData<Resource<StatusResponse>> = dataSource.clearCashFlowData()
    override fun syncCashFlow(): ResultLiveData<Resource<StatusResponse>> = dataSource.archiveCashFlow()
    override fun rejectCashFlow(): ResultLiveData<Resource<StatusResponse>> = dataSource.refreshCashFlow()
    /**
     * The stored company's userName, or an empty string when no company is stored.
     */
    override fun getCashFlowSelectedPeriod(): String = localStorage.company?.userName ?: ""
    override fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>> = dataSource.getCashFlowDashboard()
    override fun getCashFlowCategoryList(): ResultLiveData<Resource<CashFlowCategoryResponse>> = dataSource.getCashFlowCategorySummary()
    override fun getCashFlowCategoryUpdates(): ResultLiveData<Resource<CashFlowCategoryResponse>> = dataSource.getCashFlowCategoryOptions()
    override fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = dataSource.getCashFlowPeriodStatistics()
    override fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = dataSource.getCashFlowCategoryStatistics()
    override fun getCashFlowCategoryStatisticsAll(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>> = dataSource.getCashFlowCategoryStatisticsByPeriod()
    override fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>> = dataSource.getCashFlowPeriodSummary()
    override fun getCashFlowCategoryLiveData(): LiveData<Resource<CashFlowCategoryData>> = dataSource.getCashFlowCategoryData()
    /**
     * A snapshot of the holder's current data, with no wait for a load. It is null before any
     * reply arrives or when the last reply had no data.
     */
    override fun getCashFlowCategoryData(): CashFlowCategoryData? = dataSource.getCashFlowCategoryData().value?.data
    /**
     * Throws NullPointerException when no company is stored, so call it only after a company has
     * been saved.
     */
    override fun getCompany(): Company = localStorage.company!!
    override fun fetchCashFlowCategories() = dataSource.removeCashFlowTag(apiKey)

    /**
     * A null toDate is forwarded as null, and format passes through unchanged.
     */
    override fun updateCashFlowTransaction(fromDate: String, toDate: String?, format: String) =
        dataSource.editCashFlowSaving(apiKey, fromDate, toDate, format)

    override fun loadCashFlowTransactions(fromDate: String, toDate: String) = dataSource.addCashFlowSaving(apiKey, fromDate, toDate)
    override fun getImportantTransactions() = dataSource.loadImportantTransactions(apiKey)

    /**
     * The nullable filters are passed on as null, not turned into empty lists.
     */
    override fun loadCashFlowCategoryStatistics(
        fromDate: String, toDate: String, walletNos: List<String>?, type: String?, categoryNos: List<String>?, forReport: Boolean
    ) = dataSource.createCashFlowCategory(apiKey, fromDate, toDate, walletNos, type, categoryNos, forReport)

    override fun applyCashFlowFilter(
        fromDate: String, toDate: String, walletNos: List<String>?, type: String?, categoryNos: List<String>?, format: String, forReport: Boolean
    ) = dataSource.createCashFlowTransactionRecord(apiKey, fromDate, toDate, walletNos, type, categoryNos, format, forReport)

    override fun createCashFlowCategory(transactionTypeNo: String, categoryName: String) =
        dataSource.addCashFlowCategory(apiKey, transactionTypeNo, categoryName)

    override fun updateCashFlowCategory(categoryNo: String, categoryName: String) =
        dataSource.deleteCashFlowCategory(apiKey, categoryNo, categoryName)

    override fun deleteCashFlowCategory(categoryNo: String) = dataSource.removeCashFlowCategory(apiKey, categoryNo)

    /**
     * Replaces the whole set for the type instead of merging with it. For example, hiding
     * ["4","7","4"] stores {"4","7"} and drops any numbers saved earlier. apply writes to disk in
     * the background, but later reads see the new set at once.
     */
    override fun hideCashFlowCategories(type: CashFlowTransactionType, categoryNos: List<String>) =
        hiddenCategories.edit().putStringSet(type.name, categoryNos.toSet()).apply()

    /**
     * Copies the stored set into a new list, so a caller can change the list without touching the
     * preference's own set. The order is not kept, and a type with nothing saved gives an empty
     * list.
     */
    override fun getHiddenCashFlowCategories(type: CashFlowTransactionType): ArrayList<String> =
        ArrayList(hiddenCategories.getStringSet(type.name, null) ?: emptySet())

    override fun removeCashFlowCategoryById(id: String) = dataSource.deleteCashFlowRecord(apiKey, id)
    override fun deleteCashFlowTransaction(transactionNo: String) = dataSource.deleteCashFlowTransaction(apiKey, transactionNo)

    /**
     * This overload takes a transactionNo and goes to addCashFlowTransaction; the version without
     * it goes to createCashFlowTransaction.
     */
    override fun updateCashFlowTransaction(
        transactionNo: String, type: String, categoryNo: String, date: String, walletNo: String, amount: String, description: String, isImportant: String
    ) = dataSource.addCashFlowTransaction(apiKey, transactionNo, type, categoryNo, date, walletNo, amount, description, isImportant)

    override fun createCashFlowTransaction(
        type: String, categoryNo: String, date: String, walletNo: String, amount: String, description: String, isImportant: String
    ) = dataSource.createCashFlowTransaction(apiKey, type, categoryNo, date, walletNo, amount, description, isImportant)

    /**
     * The amount stays a string, and nothing here parses it or checks its range.
     */
    override fun transferCashFlowBalance(fromWallet: String, toWallet: String, amount: String) =
        dataSource.addCashFlowTag(apiKey, fromWallet, toWallet, amount)

    override fun observeSubmitState(): ResultLiveData<Boolean> = submitState

    /**
     * A null BigDecimal is forwarded unchanged.
     */
    override fun setCashFlowBudget(wallet: String, background: String, category: BigDecimal?) =
        dataSource.addCashFlowAmount(apiKey, wallet, background, category)

    override fun setCashFlowDateRange(period: String, start: String, end: String) =
        dataSource.editCashFlowTag(apiKey, period, start, end)
}
