/*
 * Publishes a template status result, then republishes its inner data wrapped in a new Resource on
 * the template stream. When the data is missing, that Resource holds null.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseKpiTemplate

internal class KpiTemplateUpdateAction(
    private val owner: KpiTemplateHolder,
    private val result: Resource<StatusResponseKpiTemplate>
) : () -> kotlin.Unit {
    override fun invoke() = run {
        owner.templateStatusLiveData.setValue(result)
        owner.templateLiveData.setValue(Resource(result.data?.data))
    }
}
