/*
 * Connects an inventory data source to observers. Request methods pass their arguments straight to
 * data-source calls and return nothing. Results come back later through the data source's
 * LiveData, which the init block relays into this class's own ResultLiveData fields. Callers
 * observe the repository's read-only properties, never the data source itself. Status updates are
 * the exception: they go through ResultObserver instead of a direct copy. The repository must be
 * built on the main thread because init registers permanent observers, and home data comes from
 * HomeDataState rather than the data source.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ResultLiveData
import app.network.api.InventoryDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Inventory repository implementation
 *
 * Forwards inventory requests to the data source and republishes the data
 * source's results (inventories, logs, employees, storage left, uploads)
 * through its own live data.
 *
 * @property dataSource Inventory data source
 * @property localStorage Local storage
 * @property homeModel Home data state provider
 */
class InventoryRepositoryImpl(
    private val dataSource: InventoryDataSource,
    internal val localStorage: Preferences,
    private val homeModel: HomeDataState
) : InventoryRepository {

    /**
     * _status is internal rather than private, so other code in the module can set it, while
     * status hands out the same instance as read-only LiveData; no relay in init writes it
     * directly.
     */
    internal val _status = ResultLiveData<Resource<StatusResponse>>()
    override val status: LiveData<Resource<StatusResponse>> = _status

    /**
     * Each private ResultLiveData below is paired with a read-only LiveData view of the same
     * object, so only this class, through the init relays, sets its value.
     */
    private val _inventories = ResultLiveData<Resource<List<Inventory>>>()
    override val inventories: LiveData<Resource<List<Inventory>>> = _inventories

    private val _inventoryLogs = ResultLiveData<Resource<List<InventoryLog>>>()
    override val inventoryLogs: LiveData<Resource<List<InventoryLog>>> = _inventoryLogs

    private val _employees = ResultLiveData<Resource<List<Employee>>>()
    override val employees: LiveData<Resource<List<Employee>>> = _employees

    private val _storageLeft = ResultLiveData<Resource<StorageLeft>>()
    override val storageLeft: LiveData<Resource<StorageLeft>> = _storageLeft

    private val _uploadImage = ResultLiveData<Resource<UploadImage>>()
    override val uploadImage: LiveData<Resource<UploadImage>> = _uploadImage

    /**
     * This custom getter calls homeModel.getHomeLiveData() on every access instead of caching the
     * result in a field.
     */
    override val homeLiveData: LiveData<HomeData>
        get() = homeModel.getHomeLiveData()

    override val inventoryStatus: LiveData<Resource<StatusResponse>> =
        ResultLiveData<Resource<StatusResponse>>()

    /**
     * observeForever must run on the main thread and is never undone here, so these registrations
     * last as long as the data source does. A source that already holds a value delivers it at
     * once, which fills the matching field during construction.
     */
    init {
        // Status updates take a different path from the other streams: each one is handed to
        // ResultObserver rather than copied straight into _status.
        dataSource.status.observeForever(ResultObserver(dataSource, this))
        dataSource.inventory.observeForever { inventoriesResource ->
            _inventories.value = inventoriesResource
        }
        dataSource.inventoryLogs.observeForever { logsResource ->
            _inventoryLogs.value = logsResource
        }
        dataSource.employees.observeForever { employeesResource ->
            _employees.value = employeesResource
        }
        dataSource.storageLeft.observeForever { storageResource ->
            _storageLeft.value = storageResource
        }
        dataSource.uploadedImage.observeForever { uploadResource ->
            _uploadImage.value = uploadResource
        }
    }

    /**
     * Observer for the data source's status results; runs the result action
     * and prints any exception it throws
     */
    class ResultObserver<T : Any>(
        val dataSource: InventoryDataSource,
        val repository: InventoryRepositoryImpl
    ) : Observer<Resource<T>> {

        /**
         * Wraps the result in a LoadFileSharingAction and runs it. Any Exception thrown is printed
         * and swallowed, so a failing update does not escape onChanged and later updates still
         * arrive.
         */
        override fun onChanged(result: Resource<T>) {
            try {
                LoadFileSharingAction(this, result).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadEmployees(apiKey: String, isCompanyApp: String) {
        dataSource.fetchEmployeeList(apiKey, isCompanyApp)
    }

    override fun checkStorage(apiKey: String) {
        dataSource.fetchStorageLeft(apiKey)
    }

    /**
     * Returns current home data from state provider
     */
    override fun getHomeData(): HomeData? {
        // Reads only the current value, so this returns null until the state provider's LiveData
        // has been set.
        return homeModel.homeLiveData().value
    }

    /**
     * Passes a file to the data source for upload
     *
     * @param file File to be uploaded
     */
    override fun uploadFile(file: okhttp3.MultipartBody.Part) {
        // Nothing is returned; callers see any outcome only through uploadImage, which relays the
        // data source's uploadedImage.
        dataSource.uploadImage(file)
    }

    override fun createInventory(
        apiKey: String,
        inventoryNo: String,
        date: String,
        remarks: String
    ) {
        // Like the other request methods, this forwards its arguments in order without checks, so
        // blank or malformed strings reach the data source unchanged.
        dataSource.addEmployee(apiKey, inventoryNo, date, remarks)
    }

    override fun deleteInventory(apiKey: String, inventoryNo: String) {
        dataSource.fetchInventoryLogs(apiKey, inventoryNo)
    }

    override fun updateInventory(apiKey: String, userName: String) {
        dataSource.fetchEmployees(apiKey, userName)
    }

    override fun loadInventoryLogs(apiKey: String, inventoryNo: String) {
        dataSource.fetchInventory(apiKey, inventoryNo)
    }

    override fun createInventoryLog(
        apiKey: String,
        inventoryNo: String,
        inventoryStatusNo: String,
        employeeNo: String,
        date: String,
        remarks: String
    ) {
        dataSource.addInventory(
            apiKey = apiKey,
            inventoryNo = inventoryNo,
            inventoryStatusNo = inventoryStatusNo,
            employeeNo = employeeNo,
            date = date,
            remarks = remarks
        )
    }

    override fun createInventory(
        apiKey: String,
        inventoryID: String,
        inventoryName: String,
        date: String,
        description: String,
        mediaID: List<String>
    ) {
        // mediaID is passed through as given, and an empty list is forwarded without special
        // handling.
        dataSource.createInventoryLog(apiKey, inventoryID, inventoryName, date, description, mediaID)
    }

    override fun updateInventory(
        apiKey: String,
        inventoryNo: String,
        inventoryID: String,
        inventoryName: String,
        date: String,
        description: String,
        mediaID: List<String>
    ) {
        dataSource.updateInventory(apiKey, inventoryNo, inventoryID, inventoryName, date, description, mediaID)
    }
}
