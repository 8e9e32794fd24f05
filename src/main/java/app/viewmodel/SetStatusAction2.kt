/*
 * Posts a resource to an InventoryViewModel's inventoryStatus as a status response when invoked,
 * with an unchecked cast.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponse

internal class SetStatusAction2(
    private val owner: InventoryViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.inventoryStatus.postValue(resource as Resource<StatusResponse>)
    }
}
