/*
 * Sets categoryLiveB to the raw result, then caches and maps the inner data when it exists.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.CashFlowCategoryResponse

class SetCategoryDataB(
    private val owner: CashFlowCategoryViewModel,
    private val response: Resource<CashFlowCategoryResponse?>
) : Function0<Unit> {
    override fun invoke() {
        owner.categoryLiveB.value = response
        // Writes the same cachedData and categoryResult as SetCategoryData, so whichever runs last
        // wins.
        if (response.data?.data != null) {
            val data = response.data.data
            owner.cachedData = data
            val mapped = owner.mapCategoryData(data)
            owner.categoryResult.value = Resource(mapped)
        }
    }
}
