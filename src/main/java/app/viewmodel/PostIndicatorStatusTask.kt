/*
 * Callback that publishes an indicator status result and then republishes that status's own data
 * to indicatorLiveData.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseKpiIndicator

class PostIndicatorStatusTask(
    private val parentScope: KpiViewModelScope,
    private val result: Resource<*>
) : () -> Unit {

    override fun invoke() {
        parentScope.statusLiveData.value = result
        // result.data must be null or a StatusResponseKpiIndicator; any other type makes this cast
        // throw ClassCastException.
        val respResult = result.data as StatusResponseKpiIndicator?
        val data = respResult?.data
        parentScope.indicatorLiveData.value = Resource(data)
    }
}
