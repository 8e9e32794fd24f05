/*
 * Exposes three repository streams, each filtered through newValuesOnly, and a receiver view of
 * one of them.
 */
package inventory.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.network.api.Resource
import app.network.api.newValuesOnly
import app.viewmodel.InventoryRepository

class InventoryDetailViewModel(
    val repository: InventoryRepository
) : ViewModel() {

    /**
     * Each wrapper is built on first access and then reused by this ViewModel.
     */
    val headerData by lazy { repository.status.newValuesOnly() }

    val itemData by lazy { repository.storageLeft.newValuesOnly() }

    val logData by lazy { repository.uploadImage.newValuesOnly() }

    /** The outcome of a create or update. */
    @Suppress("UNCHECKED_CAST")
    fun getInventoryReceiver(): LiveData<Resource<Any>> = headerData as LiveData<Resource<Any>>
}
