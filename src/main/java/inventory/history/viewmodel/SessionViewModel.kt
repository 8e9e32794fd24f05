package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class SessionViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    val userData by lazy { repository.homeLiveData }

    val inventoryLiveData by lazy { repository.inventories }

    val sessionData by lazy { repository.status }

    /**
     * Both strings go to repository.updateInventory (the list request) unchanged; nothing is stored in this
     * ViewModel.
     */
    fun saveCredentials(apiKey: String, isCompanyApp: String) {
        repository.updateInventory(apiKey, isCompanyApp)
    }

    fun deleteInventory(apiKey: String, inventoryNo: String) {
        repository.deleteInventory(apiKey, inventoryNo)
    }
}
