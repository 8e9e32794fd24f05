/*
 * When invoked, hands a category result to a CashFlowRepositoryImpl and, if it holds data, caches
 * the list and publishes its toCategoryData conversion.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.CashFlowCategoryData
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse

class CashFlowCategoryUpdater(
    val receiver: CashFlowRepositoryImpl,
    val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        receiver.categoriesResult.k(result)
        // Skipped when result.data or its inner data is null, leaving categories and categoryData
        // as they were.
        if ((result.data as CashFlowCategoryResponse?)?.data != null) {
            receiver.categories = (result.data as CashFlowCategoryResponse).data
            var data: CashFlowCategoryData? = receiver.toCategoryData(((result.data as CashFlowCategoryResponse).data))
            receiver.categoryData.k(Resource<CashFlowCategoryData?>(data))
        }
    }
}
