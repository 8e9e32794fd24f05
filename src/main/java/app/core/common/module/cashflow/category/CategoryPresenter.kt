package app.core.common.module.cashflow.category

import androidx.lifecycle.ViewModel
import app.viewmodel.CashFlowRepository
import app.network.api.newValuesOnly

/** The category dialog's view model: creates or renames, and the results of both. */
class CategoryPresenter(@JvmField val apiService: CashFlowRepository) : ViewModel() {
    val createResult by lazy { apiService.getCashFlowCategoryList().newValuesOnly() }
    val updateResult by lazy { apiService.getCashFlowCategoryUpdates().newValuesOnly() }
}
