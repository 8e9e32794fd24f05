package co.evnero.bosscompany.module.cashflow.transaction

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly
import co.evnero.bosscompany.data.response.CashFlowDashboard

/**
 * The transaction screen: the categories to pick from, the wallets, the results of saving,
 * editing and deleting, and the reload of the wallets that follows each of them.
 */
class CashFlowTransactionViewModel(@JvmField val repository: CashFlowRepository) : ViewModel() {

    val valueLiveData by lazy { repository.getCashFlowCategoryLiveData() }
    val saveResult by lazy { repository.getCashFlowCreateStatus().newValuesOnly() }
    val updateResult by lazy { repository.getCashFlowUpdateStatus().newValuesOnly() }
    val deleteResult by lazy { repository.getCashFlowDeleteStatus().newValuesOnly() }
    val errorResult by lazy { repository.getCashFlowDashboard().newValuesOnly() }

    fun dashboards(): List<CashFlowDashboard> = repository.getCashFlowDashboard().value?.data ?: emptyList()

    fun getWallets(): List<CashFlowDashboard> = dashboards()

    fun loadTransactions(fromDate: String, toDate: String, format: String) =
        repository.updateCashFlowTransaction(fromDate, toDate.ifEmpty { null }, format)
}
