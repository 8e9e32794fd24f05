package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class InventoryViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    /**
     * Each stream is requested from the repository on first access, then reused.
     */
    val primaryData by lazy { repository.getStatus() }

    val secondaryData by lazy { repository.getInventoryStatus() }
}
