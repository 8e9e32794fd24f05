/*
 * Posts a resource to a TaskViewModel's inventoryResult as a single inventory when invoked, with
 * an unchecked cast.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Inventory

internal class SetInventoryAction(
    private val owner: TaskViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.inventoryResult.postValue(resource as Resource<Inventory>)
    }
}
