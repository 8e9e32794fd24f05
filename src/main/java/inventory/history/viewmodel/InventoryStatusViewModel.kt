/*
 * Asks the repository for the logs of one inventory number and exposes the repository's
 * inventoryLogs as statusData for the result.
 */
package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class InventoryStatusViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    val statusData by lazy { repository.inventoryLogs }

    fun getInventoryLog(apiKey: String, inventoryNo: String) {
        repository.loadInventoryLogs(apiKey, inventoryNo)
    }
}
