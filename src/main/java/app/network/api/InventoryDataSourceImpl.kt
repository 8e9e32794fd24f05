/*
 * Wraps the inventory, employee, storage and media endpoints of ApiService in calls whose results
 * arrive later through LiveData instead of being returned. Each public method builds a Retrofit
 * Call and enqueues it. Its callback wraps either the response body or an error message in a
 * Resource and sets it on one of six private ResultLiveData fields. The read-only properties hand
 * out those same objects, so observers only ever see the latest value. Five of the methods write
 * their StatusResponse to one shared status stream, so which request a status belongs to depends
 * on when callbacks finish.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.Inventory
import co.evnero.bosscompany.data.response.InventoryLog
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state besides the injected apiService and the six result holders. The enqueued Call
 * objects are not kept, so a request started here cannot be cancelled through this class.
 */
class InventoryDataSourceImpl(private val apiService: ApiService) : InventoryDataSource {
    /**
     * Shared by addEmployee, fetchInventoryLogs, addInventory, createInventoryLog and
     * updateInventory. The last callback to finish overwrites earlier values, whatever order the
     * calls were made in, and the value does not say which request produced it.
     */
    private val statusLiveData = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Written only by fetchEmployees with the result of getInventoryList, and exposed as
     * inventory.
     */
    private val inventoriesLiveData = ResultLiveData<Resource<List<Inventory>>>()
    /**
     * Written only by fetchInventory with the result of getInventoryLog, and exposed as
     * inventoryLogs.
     */
    private val inventoryLogsLiveData = ResultLiveData<Resource<List<InventoryLog>>>()
    /**
     * Written only by fetchEmployeeList and exposed as employees.
     */
    private val employeesLiveData = ResultLiveData<Resource<List<Employee>>>()
    /**
     * Written only by fetchStorageLeft and exposed as storageLeft.
     */
    private val storageLeftLiveData = ResultLiveData<Resource<StorageLeft>>()
    /**
     * Written only by uploadImage and exposed as uploadedImage.
     */
    private val uploadImageLiveData = ResultLiveData<Resource<UploadImage>>()

    /**
     * Enqueues setVoidInventory with the key, inventory number, date and remarks in that order,
     * and reports the outcome on status.
     */
    override fun addEmployee(apiKey: String, inventoryNo: String, date: String, remarks: String) {
        val result: Call<StatusResponse> =
            apiService.setVoidInventory(apiKey, inventoryNo, date, remarks)
        result.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // Retrofit's body() is null for a non-2xx reply. An HTTP error therefore
                    // arrives as a Resource with null data and no message, while a transport
                    // failure carries a message.
                    statusLiveData.setValue(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    statusLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            // Retrofit calls this when no usable response was read, for example on a network or
            // body-conversion failure. The throwable's message becomes the error text and may
            // itself be null.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Returns statusLiveData typed as read-only LiveData, so callers can observe it but cannot set
     * values.
     */
    override val status: LiveData<Resource<StatusResponse>>
        get() = statusLiveData

    /**
     * Enqueues getInventoryList with the key and the isCompanyApp flag string. The resulting list,
     * or an error, goes to inventoriesLiveData.
     */
    override fun fetchEmployees(apiKey: String, isCompanyApp: String) {
        val call: Call<List<Inventory>> =
            apiService.getInventoryList(apiKey, isCompanyApp)
        call.enqueue(object : Callback<List<Inventory>> {
            override fun onResponse(call: Call<List<Inventory>>, response: Response<List<Inventory>>) {
                try {
                    inventoriesLiveData.setValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    inventoriesLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Inventory>>, t: Throwable) {
                inventoriesLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Read side of inventoriesLiveData, filled by fetchEmployees.
     */
    override val inventory: LiveData<Resource<List<Inventory>>>
        get() = inventoriesLiveData

    /**
     * Enqueues getInventoryLog for one inventory number and posts the log list, or an error, to
     * inventoryLogsLiveData.
     */
    override fun fetchInventory(apiKey: String, inventoryNo: String) {
        apiService.getInventoryLog(apiKey, inventoryNo).enqueue(object : Callback<List<InventoryLog>> {
            override fun onResponse(
                call: Call<List<InventoryLog>>,
                response: Response<List<InventoryLog>>
            ) {
                try {
                    inventoryLogsLiveData.setValue(Resource(response.body()))
                } catch (e: Exception) {
                    // Unlike the other handlers, this catch does not print a stack trace; only the
                    // message reaches observers.
                    inventoryLogsLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<InventoryLog>>, t: Throwable) {
                inventoryLogsLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Enqueues deleteInventory for one inventory number and reports the StatusResponse on the
     * shared status stream.
     */
    override fun fetchInventoryLogs(apiKey: String, inventoryNo: String) {
        val call: Call<StatusResponse> = apiService.deleteInventory(apiKey, inventoryNo)
        call.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.setValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Read side of inventoryLogsLiveData, filled only by fetchInventory.
     */
    override val inventoryLogs: LiveData<Resource<List<InventoryLog>>>
        get() = inventoryLogsLiveData

    /**
     * Passes all six arguments unchanged, in the order shown, to setStatusInventory. The outcome
     * goes to the shared status stream.
     */
    override fun addInventory(
        apiKey: String,
        inventoryNo: String,
        inventoryStatusNo: String,
        employeeNo: String,
        date: String,
        remarks: String,
    ) {
        val callback: Call<StatusResponse> =
            apiService.setStatusInventory(apiKey, inventoryNo, inventoryStatusNo, employeeNo, date, remarks)
        callback.enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.setValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Enqueues createInventory with the item fields and the mediaID list as given; an empty list
     * is forwarded unchanged. The result lands on the shared status stream.
     */
    override fun createInventoryLog(
        apiKey: String,
        inventoryID: String,
        inventoryName: String,
        date: String,
        description: String,
        mediaID: List<String>,
    ) {
        apiService.createInventory(apiKey, inventoryID, inventoryName, date, description, mediaID).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    statusLiveData.setValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Same flow as createInventoryLog, but calls updateInventory with inventoryNo placed before
     * the other fields. The result goes to the same status stream.
     */
    override fun updateInventory(
        apiKey: String,
        inventoryNo: String,
        inventoryID: String,
        inventoryName: String,
        date: String,
        description: String,
        mediaID: List<String>,
    ) {
        apiService.updateInventory(apiKey, inventoryNo, inventoryID, inventoryName, date, description, mediaID)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        statusLiveData.setValue(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        statusLiveData.setValue(Resource(null, e.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    statusLiveData.setValue(Resource(null, t.localizedMessage))
                }
            })
    }

    /**
     * Takes an already-built multipart part and sends it through uploadMedia without an api key.
     * The UploadImage body, or an error, goes to uploadImageLiveData.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadImageLiveData.setValue(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    uploadImageLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadImageLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Read side of uploadImageLiveData, set only by uploadImage.
     */
    override val uploadedImage: LiveData<Resource<UploadImage>>
        get() = uploadImageLiveData

    /**
     * Enqueues fetchEmployeeList with the key and user name and posts the list, or an error, to
     * employeesLiveData.
     */
    override fun fetchEmployeeList(apiKey: String, userName: String) {
        apiService.fetchEmployeeList(apiKey, userName).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employeesLiveData.setValue(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    employeesLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employeesLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Enqueues getStorageLeft with only the key; the StorageLeft body, or an error, goes to
     * storageLeftLiveData.
     */
    override fun fetchStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeftLiveData.setValue(Resource(response.body()))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    storageLeftLiveData.setValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeftLiveData.setValue(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Read side of storageLeftLiveData, filled only by fetchStorageLeft.
     */
    override val storageLeft: LiveData<Resource<StorageLeft>>
        get() = storageLeftLiveData

    /**
     * Read side of employeesLiveData, filled only by fetchEmployeeList.
     */
    override val employees: LiveData<Resource<List<Employee>>>
        get() = employeesLiveData
}
