/*
 * An action that writes a status response to two LiveData of the inventory repository, then
 * fetches the employee list with the stored token and "1". If no token is stored, it throws
 * NullPointerException after both values have been set.
 */
package app.viewmodel

import app.core.ui.ResultLiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse
import kotlin.jvm.internal.Lambda

internal class LoadFileSharingAction(private val owner: InventoryRepositoryImpl.ResultObserver<*>, private val response: Resource<*>): Lambda<Unit>(0), () -> Unit
{
    override fun invoke() {
        // An unchecked cast: a response that is not a StatusResponse fails only later, when it is
        // read.
        owner.repository._status.value = response as Resource<StatusResponse>
        (owner.repository.inventoryStatus as ResultLiveData<Resource<StatusResponse>>).value = response

        // fails early when no token is stored
        owner.repository.localStorage.token!!
        owner.dataSource.fetchEmployees(owner.repository.localStorage.token!!, "1")
    }
}
