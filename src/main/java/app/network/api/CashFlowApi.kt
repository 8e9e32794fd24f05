/*
 * Declares the cash-flow operations as getters returning ResultLiveData that holds a
 * Resource-wrapped payload, and as Unit commands that all take an apiKey first and pass most
 * values as strings. The getter each command reports through is not stated here, and
 * StatusResponse backs seven getters, so the payload type does not identify the operation.
 */
package app.network.api

import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse
import co.evnero.bosscompany.data.response.CashFlowCategoryStatistic
import co.evnero.bosscompany.data.response.CashFlowDashboard
import co.evnero.bosscompany.data.response.CashFlowPeriodStatistic
import co.evnero.bosscompany.data.response.CashFlowTransactionList
import co.evnero.bosscompany.data.response.StatusResponse
import java.math.BigDecimal

interface CashFlowApi {

    fun getCashFlowTransactions(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    fun clearCashFlowData(): ResultLiveData<Resource<StatusResponse>>
    fun syncCashFlow(): ResultLiveData<Resource<StatusResponse>>
    /**
     * Has the same fields as createCashFlowTransaction except the leading cashFlowTransactionNo.
     * amount and isImportant travel as strings, so the caller formats them.
     */
    fun addCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String, cashFlowTransactionTypeNo: String, cashFlowCategoryNo: String, date: String, cashFlowWalletNo: String, amount: String, description: String, isImportant: String)
    fun getCashFlowCategories(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun getCashFlowCategoryOptions(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun exportCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun backupCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun loadImportantTransactions(apiKey: String)
    fun getCashFlowDashboard(): ResultLiveData<Resource<List<CashFlowDashboard>>>
    fun getCashFlowCategoryStatistics(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun getCashFlowCategoryData(): ResultLiveData<Resource<CashFlowCategoryData>>
    fun removeCashFlowCategory(apiKey: String, categoryNo: String)
    fun importCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun refreshCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun removeCashFlowTag(apiKey: String)
    fun getCashFlowPeriodStatistics(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    fun getCashFlowPeriodSummary(): ResultLiveData<Resource<List<CashFlowPeriodStatistic>>>
    fun archiveCashFlow(): ResultLiveData<Resource<StatusResponse>>
    fun getCashFlowCategorySummary(): ResultLiveData<Resource<CashFlowCategoryResponse>>
    fun createCashFlowTransaction(apiKey: String, cashFlowTransactionTypeNo: String, cashFlowCategoryNo: String, date: String, cashFlowWalletNo: String, amount: String, description: String, isImportant: String)
    fun deleteCashFlowTransaction(apiKey: String, cashFlowTransactionNo: String)
    fun deleteCashFlowCategory(apiKey: String, categoryNo: String, categoryName: String)
    fun getCashFlowTransactionsByPeriod(): ResultLiveData<Resource<List<CashFlowTransactionList>>>
    /**
     * Takes the same filter set as createCashFlowTransactionRecord minus format: two date strings,
     * nullable wallet and category number lists, a nullable type and the forReport flag.
     */
    fun createCashFlowCategory(apiKey: String, fromDate: String, toDate: String, walletNos: List<String>?, type: String?, categoryNos: List<String>?, forReport: Boolean)
    fun getCashFlowCategoryStatisticsByPeriod(): ResultLiveData<Resource<List<CashFlowCategoryStatistic>>>
    fun editCashFlowTag(apiKey: String, cashFlowWalletNo: String, walletName: String, walletBackground: String)
    fun addCashFlowTag(apiKey: String, fromWallet: String, toWallet: String, amount: String)
    fun addCashFlowSaving(apiKey: String, fromDate: String, toDate: String)
    /**
     * Unlike addCashFlowSaving, both dates may be null here, and a format string is required.
     */
    fun editCashFlowSaving(apiKey: String, fromDate: String?, toDate: String?, format: String)
    /**
     * The only parameter in this interface typed BigDecimal, and it may be null; addCashFlowTag
     * takes its amount as a String instead.
     */
    fun addCashFlowAmount(apiKey: String, walletName: String, walletBackground: String, amount: BigDecimal?)
    fun addCashFlowCategory(apiKey: String, transactionTypeNo: String, categoryName: String)
    /**
     * Adds format to the filter set of createCashFlowCategory, and is the only command that takes
     * both format and forReport.
     */
    fun createCashFlowTransactionRecord(apiKey: String, fromDate: String, toDate: String, walletNos: List<String>?, type: String?, categoryNos: List<String>?, format: String, forReport: Boolean)
    fun deleteCashFlowRecord(apiKey: String, cashFlowWalletNo: String)

}
