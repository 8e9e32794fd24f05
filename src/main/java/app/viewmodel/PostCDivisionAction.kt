/*
 * Stores a status in DivisionViewModel's deleteDivisionLiveData, then calls clearResults, which
 * reloads the division list.
 */
package app.viewmodel

import app.network.api.Resource

import co.evnero.bosscompany.data.response.StatusResponse

class PostCDivisionAction(private val owner: DivisionViewModel, private val resource: Resource<StatusResponse>?) : () -> Unit {
    override fun invoke() {
        owner.deleteDivisionLiveData.value = resource
        owner.clearResults()
    }
}
