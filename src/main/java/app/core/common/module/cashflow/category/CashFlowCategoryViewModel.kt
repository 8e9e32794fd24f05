/*
 * Merges four repository LiveData into two mediators. categoryLiveData and categoryData get each
 * category payload that is present: read straight from getCashFlowCategoryLiveData, and one level
 * deeper from the other three. resultLiveData gets every Resource from all four, including those
 * with no data.
 */
package app.core.common.module.cashflow.category

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.network.api.Resource
import app.viewmodel.CashFlowRepository
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.helper.enums.CashFlowTransactionType

/**
 * The category screen's state: the categories as last loaded or as a change left them, and every
 * result of a load or change.
 */
class CashFlowCategoryViewModel(val apiService: CashFlowRepository) : ViewModel() {

    /**
     * Set together with categoryLiveData in publish. Mediator sources run only while the mediator
     * has an active observer, so this stays stale unless categoryLiveData is observed.
     */
    var categoryData: CashFlowCategoryData? = null

    val categoryLiveData = MediatorLiveData<CashFlowCategoryData>()

    val resultLiveData = MediatorLiveData<Resource<*>>()

    init {
        categoryLiveData.addSource(apiService.getCashFlowCategoryLiveData()) { it.data?.let(::publish) }
        resultLiveData.addSource(apiService.getCashFlowCategoryLiveData()) { resultLiveData.value = it }
        for (change in listOf(apiService.getCashFlowCategoryList(), apiService.getCashFlowCategoryUpdates(), apiService.getCashFlowCategories())) {
            // A reply without the nested data leaves both the field and categoryLiveData at their
            // last value.
            categoryLiveData.addSource(change) { it.data?.data?.let(::publish) }
            resultLiveData.addSource(change) { resultLiveData.value = it }
        }
    }

    private fun publish(data: CashFlowCategoryData) {
        categoryData = data
        categoryLiveData.value = data
    }

    fun hiddenCategoryNos(type: CashFlowTransactionType): ArrayList<String> = apiService.getHiddenCashFlowCategories(type)
}
