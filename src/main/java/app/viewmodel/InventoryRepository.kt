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
    val homeData: HomeData

    fun loadStorage(token: String)
    fun createInventory(token: String, name: String, description: String, quantity: String)
    fun createInventoryWithImages(token: String, inventoryNo: String, image: String, description: String, quantity: String, mediaIDs: List<String>)
    fun updateInventory(token: String, inventoryData: String)
    fun deleteInventory(token: String, inventoryNo: String)
    fun loadInventoryLogs(token: String, date: String)
    fun createInventoryLog(token: String, supportedFiles: String, inventoryNo: String, logDate: String, quantity: String, gallery: String)
    fun loadEmployees(token: String, uploadFile: String)
    fun uploadFile(file: s4.c0.c)
    fun updateInventoryWithImages(token: String, inventoryNo: String, media: String, logDate: String, viewOnly: String, description: String, mediaIDs: List<String>)
}
