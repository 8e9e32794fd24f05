/*
 * Declares inventory operations, each taking the API key explicitly, and exposes their outcomes as
 * LiveData properties rather than return values: inventory lists, logs, two status streams,
 * upload, storage, employees and home data.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

interface InventoryRepository {
    val inventories: LiveData<Resource<List<Inventory>>>
    val inventoryLogs: LiveData<Resource<List<InventoryLog>>>
    val status: LiveData<Resource<StatusResponse>>
    val inventoryStatus: LiveData<Resource<StatusResponse>>
    val uploadImage: LiveData<Resource<UploadImage>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val employees: LiveData<Resource<List<Employee>>>
    val homeLiveData: LiveData<HomeData>

    fun getHomeData(): HomeData?
    fun checkStorage(apiKey: String)
    fun loadEmployees(apiKey: String, isCompanyApp: String)
    fun uploadFile(file: okhttp3.MultipartBody.Part)
    /**
     * There are two createInventory overloads: this one takes an inventory number, date and
     * remarks, and the one below takes an ID, name, date, description and a list of media IDs.
     */
    fun createInventory(apiKey: String, inventoryNo: String, date: String, remarks: String)
    fun deleteInventory(apiKey: String, inventoryNo: String)
    /**
     * Also overloaded: this form takes only a userName besides the key, while the seven-argument
     * form below carries the full inventory fields.
     */
    fun updateInventory(apiKey: String, userName: String)
    fun loadInventoryLogs(apiKey: String, inventoryNo: String)
    fun createInventoryLog(apiKey: String, inventoryNo: String, inventoryStatusNo: String, employeeNo: String, date: String, remarks: String)
    fun createInventory(apiKey: String, inventoryID: String, inventoryName: String, date: String, description: String, mediaID: List<String>)
    fun updateInventory(apiKey: String, inventoryNo: String, inventoryID: String, inventoryName: String, date: String, description: String, mediaID: List<String>)
}
