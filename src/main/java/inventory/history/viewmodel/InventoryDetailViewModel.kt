package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.InventoryRepository

class InventoryDetailViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    /**
     * Each of the three is requested only when first read.
     */
    val headerData by lazy { repository.getStatus() }

    val itemData by lazy { repository.getStorageLeft() }

    val logData by lazy { repository.getUploadImage() }
}
