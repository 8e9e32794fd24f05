package app.network.api

import app.core.ui.livedata.ResultLiveData
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.data.response.StatusResponse
import java.math.BigDecimal

/**
 * Getters return ResultLiveData streams. Methods with parameters return nothing, so their outcome
 * can only be read from a getter, never from the call itself.
 */
interface CashFlowApi {

    fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList?>?>?>
    fun clearCashFlowData(): ResultLiveData<Resource<StatusResponse?>?>
    fun syncCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    /**
     * categoryIDList and value travel as single strings here. createCashFlowTransactionRecord
     * sends the same data as lists, so the two entry points are not interchangeable.
     */
    fun addCashFlowTransaction(token: String?, transactionDate: String?, accountID: String?, categoryIDList: String?, transactionTags: String?, value: String?, accountFrom: String?, description: String?, action: String?)
    fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse?>?>
    fun getCashFlowCategoryOptions(): ResultLiveData<Resource<CashFlowCategoryResponse?>?>
    fun exportCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    fun backupCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    fun updateCashFlowDashboard(token: String?, data: String?)
    fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard?>?>?>
    fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic?>?>?>
    fun getCashFlowCategoryData(): ResultLiveData<Resource<CashFlowCategoryData?>?>
    fun updateCashFlowCategoryName(token: String?, data: String?)
    fun importCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    fun refreshCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    fun removeCashFlowTag(token: String?)
    fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic?>?>?>
    fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic?>?>?>
    fun archiveCashFlow(): ResultLiveData<Resource<StatusResponse?>?>
    fun getCashFlowCategorySummary(): ResultLiveData<Resource<CashFlowCategoryResponse?>?>
    fun updateCashFlowTransaction(token: String?, categoryID: String?, transactionDate: String?, accountID: String?, categoryIDList: String?, transactionTags: String?, value: String?, description: String?)
    fun deleteCashFlowTransaction(token: String?)
    fun updateCashFlowCategory(token: String?, categoryID: String?, accountID: String?)
    fun getCashFlowTransactionsByPeriod(): ResultLiveData<Resource<List<CashFlowTransactionList?>?>?>
    /**
     * categoryIDList and departmentList must be non-null lists, unlike most parameters here. Pass
     * an empty list rather than null when there is nothing to send.
     */
    fun createCashFlowCategory(token: String?, categoryName: String?, categoryType: String?, categoryIDList: List<String>, department: String?, departmentList: List<String?>, superFlag: Boolean)
    fun getCashFlowCategoryStatisticsByPeriod(): ResultLiveData<Resource<List<CashFlowCategoryStatistic?>?>?>
    fun editCashFlowTag(token: String?, categoryID: String?, tagName: String?, type: String?)
    fun addCashFlowTag(token: String?, tagName: String?, type: String?)
    fun addCashFlowSaving(token: String?, savingName: String?)
    fun editCashFlowSaving(token: String?, accountID: String?, savingName: String?)
    /**
     * addValue is the only amount in this interface typed as BigDecimal. Every other amount
     * crosses as a String.
     */
    fun addCashFlowAmount(token: String?, accountID: String?, transactionDate: String?, addValue: BigDecimal?)
    /**
     * replacementCategoryID is sent alongside the category being deleted.
     */
    fun deleteCashFlowCategory(token: String?, categoryID: String?, categoryType: String?, replacementCategoryID: String?)
    /**
     * Categories and values go as lists. isReversal is a non-null Boolean, so callers must always
     * choose one.
     */
    fun createCashFlowTransactionRecord(token: String?, transactionDate: String?, accountID: String?, categoryIDList: List<String?>, transactionTags: String?, value: List<String?>, description: String?, isReversal: Boolean)
    fun deleteCashFlowRecord(token: String?, categoryID: String?, accountID: String?, transactionDate: String?)

}
