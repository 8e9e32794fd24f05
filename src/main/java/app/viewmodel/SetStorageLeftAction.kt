/*
 * Posts a resource to a StorageViewModel's storageLeftResult as storage data when invoked, with an
 * unchecked cast.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StorageLeft

internal class SetStorageLeftAction(
    private val owner: StorageViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.storageLeftResult.postValue(resource as Resource<StorageLeft>)
    }
}
