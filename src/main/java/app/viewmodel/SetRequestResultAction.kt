/*
 * Posts a resource to the owner's requestResult as a status response when invoked; the generic
 * cast is unchecked.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

internal class SetRequestResultAction(
    private val owner: AbsenceRequestViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.requestResult.postValue(resource as Resource<StatusResponse>)
    }
}
