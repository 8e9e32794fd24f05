package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class SessionViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    val userData by lazy { repository.getInventories() }

    val sessionData by lazy { repository.getStatus() }

    /**
     * Both strings go to repository.deleteInventory unchanged; nothing is stored in this
     * ViewModel.
     */
    fun saveCredentials(apiKey: String, isCompanyApp: String) {
        repository.deleteInventory(apiKey, isCompanyApp)
    }
}
