package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class InventorySummaryViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    /**
     * Created on first read and kept for this ViewModel's lifetime.
     */
    val itemsData by lazy { repository.getEmployees() }

    val summaryData by lazy { repository.getStatus() }
}
