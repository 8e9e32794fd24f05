/*
 * Declares the server calls for inventory records and their logs, employees, image uploads and
 * remaining storage. Every call returns nothing. A caller starts a call, then reads the answer
 * from one of the LiveData properties, each wrapped in a Resource. Which property a given call
 * fills is left to the implementation.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/** The inventory calls to the server; each publishes its outcome on one of the live data. */
interface InventoryDataSource {
    /**
     * These are read-only LiveData, so screens can only observe them and cannot post to them.
     */
    val status: LiveData<Resource<StatusResponse>>
    val inventory: LiveData<Resource<List<Inventory>>>
    val inventoryLogs: LiveData<Resource<List<InventoryLog>>>
    val uploadedImage: LiveData<Resource<UploadImage>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val employees: LiveData<Resource<List<Employee>>>

    fun addEmployee(apiKey: String, inventoryNo: String, date: String, remarks: String)
    /**
     * isCompanyApp is typed as a String, not a Boolean.
     */
    fun fetchEmployees(apiKey: String, isCompanyApp: String)
    fun fetchInventory(apiKey: String, inventoryNo: String)
    fun fetchInventoryLogs(apiKey: String, inventoryNo: String)
    fun addInventory(apiKey: String, inventoryNo: String, inventoryStatusNo: String, employeeNo: String, date: String, remarks: String)
    fun createInventoryLog(apiKey: String, inventoryID: String, inventoryName: String, date: String, description: String, mediaID: List<String>)
    /**
     * Takes the same arguments as createInventoryLog, with inventoryNo added in front.
     */
    fun updateInventory(apiKey: String, inventoryNo: String, inventoryID: String, inventoryName: String, date: String, description: String, mediaID: List<String>)
    /**
     * Unlike the other calls, this takes no apiKey, only the multipart part the caller has built.
     */
    fun uploadImage(file: okhttp3.MultipartBody.Part)
    fun fetchEmployeeList(apiKey: String, userName: String)
    fun fetchStorageLeft(apiKey: String)
}
