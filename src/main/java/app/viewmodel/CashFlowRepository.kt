package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import app.ui.livedata.ResultLiveData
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

/**
 * Cash flow contract. Reads return ResultLiveData of Resource, while fetch, set, filter and write
 * calls return Unit, so callers learn the outcome by observing the matching stream.
 */
interface CashFlowRepository {
    fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    fun getCashFlowTransactionHistory(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    /**
     * Each write kind has its own status getter. Observe the one that matches the call you made.
     */
    fun getCashFlowStatusResult(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowCreateStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowUpdateStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowDeleteStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowCategoryAddStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowCategoryDeleteStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowBudgetStatus(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowTransactionStatus(): ResultLiveData<Resource<StatusResponse>>
    /**
     * Nullable, so callers must handle the case where no period is held.
     */
    fun getCashFlowSelectedPeriod(): String?
    fun getSelectedCategoryIds(): List<String>?
    fun getSelectedTypes(): List<String>?
    fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>>
    fun getCashFlowCategoryList(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowCategoryUpdates(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun getCashFlowCategoryStatisticsAll(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    fun getCashFlowCategoryLiveData(): LiveData<Resource<CashFlowCategoryData>>
    /**
     * Snapshot read that may be null. To be told of changes, observe getCashFlowCategoryLiveData
     * instead.
     */
    fun getCashFlowCategoryData(): CashFlowCategoryData?
    fun getCompany(): Company
    fun fetchCashFlowCategories()
    fun setCashFlowPeriod(period: String,from:String)
    fun setCashFlowDateRange(period: String, start: String, end: String)
    fun setCashFlowSearch(search: String)
    /**
     * typeId is an enum here, while the load and apply calls take type as a plain String.
     */
    fun filterCashFlowTransactions(typeId: CashFlowTransactionType, categoryIds: List<String>)
    fun loadCashFlowTransactions(
        period: String,
        type: String,
        categoryIds: List<String>,
        categoryGroup: String,
        selectedTypes: List<String>,
        clearFilter: Boolean
    )
    /**
     * Same inputs as loadCashFlowTransactions, plus a search term.
     */
    fun applyCashFlowFilter(
        period: String,
        type: String,
        categoryIds: List<String>,
        categoryGroup: String,
        selectedTypes: List<String>,
        search: String,
        clearFilter: Boolean
    )
    fun clearCashFlowFilter()
    fun selectCashFlowPeriod(periods: String)
    fun addCashFlowCategory(
        branchId: String,
        categories: String,
        selectedType: String
    )
    fun removeCashFlowCategoryById(id: String)
    fun deleteCashFlowCategory(id: String, period:String)
    fun deleteCashFlowTransaction(id: String, transactionId: String)
    fun updateCashFlowTransaction(id: String, transactionId: String, statusRemark: String?)
    fun createCashFlowTransaction(
        categoryId: String,
        nominal: String,
        type: String,
        transactionDate: String,
        note: String,
        latitude: String,
        longitude: String
    )
    fun saveCashFlowTransaction(
        id: String,
        categoryId: String,
        nominal: String,
        type: String,
        transactionDate: String,
        note: String,
        latitude: String,
        longitude: String
    )
    /**
     * These emit plain Booleans, not Resource, so they carry no error message.
     */
    fun observeSubmitState(): ResultLiveData<Boolean>
    fun observeDeleteState(): ResultLiveData<Boolean>
    /**
     * targetDate is a BigDecimal while transaction dates elsewhere are Strings. nominal stays a
     * String in every call.
     */
    fun setCashFlowBudget(
        branchId: String,
        nominal: String,
        targetDate: BigDecimal
    )
}
