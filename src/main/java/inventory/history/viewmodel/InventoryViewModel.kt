/*
 * Exposes two repository streams filtered through newValuesOnly; setVoidInventory passes its four
 * arguments unchanged to repository.createInventory and keeps nothing itself.
 */
package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.InventoryRepository

class InventoryViewModel(
    val repository: InventoryRepository
) : ViewModel() {

    val primaryData by lazy { repository.status.newValuesOnly() }

    val secondaryData by lazy { repository.inventoryStatus.newValuesOnly() }

    fun setVoidInventory(apiKey: String, inventoryNo: String, date: String, remarks: String) {
        repository.createInventory(apiKey, inventoryNo, date, remarks)
    }
}
