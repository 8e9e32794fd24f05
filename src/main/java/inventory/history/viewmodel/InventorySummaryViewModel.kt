/*
 * Exposes the repository's employees and a filtered status stream, and forwards a log creation and
 * an employee lookup to the repository.
 */
package inventory.history.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.InventoryRepository

class InventorySummaryViewModel(
    private val repository: InventoryRepository
) : ViewModel() {

    val itemsData by lazy { repository.employees }

    val summaryData by lazy { repository.status.newValuesOnly() }

    /**
     * All six strings are passed on unchanged and in the same order.
     */
    fun setStatusInventory(apiKey: String, inventoryNo: String, inventoryStatusNo: String, employeeNo: String, date: String, remarks: String) {
        repository.createInventoryLog(apiKey, inventoryNo, inventoryStatusNo, employeeNo, date, remarks)
    }

    fun setEmployeesData(apiKey: String, userName: String) {
        repository.loadEmployees(apiKey, userName)
    }
}
