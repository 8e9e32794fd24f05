/*
 * Publishes a period status result, then wraps its inner data in a new Resource on the period
 * stream. It follows the same steps as KpiTemplateUpdateAction on the same holder type.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseNorsaTec

internal class NorsaTecUpdateAction(
    private val owner: KpiTemplateHolder,
    private val result: Resource<StatusResponseNorsaTec>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.periodStatusLiveData.setValue(result)
        owner.periodLiveData.setValue(Resource(result.data?.data))
    }
}
