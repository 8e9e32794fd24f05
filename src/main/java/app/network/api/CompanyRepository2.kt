/*
 * Implements FileRepository by turning each action into one asynchronous ApiService request and
 * publishing the outcome on a ResultLiveData field instead of returning it. Each action enqueues a
 * Retrofit call. Its callback wraps the response body in a Resource, or wraps an exception or
 * failure message, and assigns that Resource to the action's field. Getter methods return those
 * fields typed as LiveData, so a caller observes a getter to learn how an action ended. The fields
 * are the only state. employees, fileSharing and createStatus each have two writers, so the last
 * response delivered decides what their observers see. Which field an action writes and which
 * getter reads it is set per method and noted at each one.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.SystemFiles
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A failed call's result: no data, the failure's text. */
private fun <T> Resource(errorMessage: String?) = Resource<T>(null, errorMessage)

class CompanyRepository2 (@JvmField val apiService: ApiService) : FileRepository {
    // FILE INFORMATION
    @JvmField val fileSharing = ResultLiveData<Resource<FileSharing>>()
    @JvmField val fileDetails = ResultLiveData<Resource<FileDetails>>()

    @JvmField val company = ResultLiveData<Resource<Company>>()
    @JvmField val systemFiles = ResultLiveData<Resource<SystemFiles>>()
    @JvmField val employees = ResultLiveData<Resource<List<Employee>>>()
    @JvmField val storageLeft = ResultLiveData<Resource<StorageLeft>>()

    // FILE RESULTS
    @JvmField val permissionsStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val renameStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val deleteStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val copyMoveStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val moveStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val categoryStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val createStatus = ResultLiveData<Resource<StatusResponse>>()

    // Returns company, which only deleteFolder fills.
    override fun getCompany(): LiveData<Resource<Company>> = company
    // Passes fileID, targetFolderID and isCopy unchanged to apiService.moveFile and publishes the
    // outcome on copyMoveStatus, which getMoveStatus exposes. The method returns as soon as the
    // call is queued, before any result exists.
    override fun shareFolder(
        apiKey: String,
        fileID: List<String>,
        targetFolderID: String,
        isCopy: String
    ) {
        // enqueue runs the request off the calling thread. On Android, Retrofit delivers these
        // callbacks on the main thread, which is where assigning a LiveData value is allowed.
        apiService.moveFile(apiKey, fileID, targetFolderID, isCopy)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    // Retrofit's body() is null for a non-2xx status, so an HTTP error arrives
                    // here as a Resource wrapping null rather than through onFailure. The catch
                    // turns any exception raised while wrapping or publishing into an error result
                    // carrying its message.
                    try {
                        copyMoveStatus.value = Resource(response.body())
                    } catch (e: Exception) {
                        // Only the exception's message reaches observers; the stack trace goes to
                        // standard error.
                        e.printStackTrace()
                        copyMoveStatus.value = Resource(errorMessage = e.localizedMessage)
                    }
                }

                // Retrofit calls this for transport errors and for a body that cannot be
                // converted. localizedMessage may be null, which the nullable errorMessage
                // accepts.
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    copyMoveStatus.value = Resource(errorMessage = t.localizedMessage)
                }
            })
    }

    // Asks apiService.getCompanyInformation for the key's company and publishes the body on
    // company, the stream getCompany returns.
    override fun deleteFolder(apiKey: String) {
        apiService.getCompanyInformation(apiKey).enqueue(object : Callback<Company> {
            override fun onResponse(
                call: Call<Company>,
                response: Response<Company>
            ) {
                try {
                    company.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    company.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<Company>, t: Throwable) {
                company.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }

    // Takes the same arguments as shareFolder but sends them to apiService.moveImage. Its result
    // lands on moveStatus, exposed by getRenameStatus, so this call and shareFolder never
    // overwrite each other's result.
    override fun shareFile(
        apiKey: String,
        fileID: List<String>,
        targetFolderID: String,
        isCopy: String
    ) {
        apiService.moveImage(apiKey, fileID, targetFolderID, isCopy)
            .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    moveStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    moveStatus.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                moveStatus.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Sends the new fileName for fileID to apiService.editFile. The result goes to renameStatus,
    // which getCreateStatus returns.
    override fun renameFile(
        apiKey: String,
        fileID: String,
        fileName: String
    ) {
        apiService.editFile(apiKey, fileID, fileName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    renameStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    renameStatus.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                renameStatus.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Sends the four permission lists for fileID to apiService.editFilePermissions in create,
    // read, update, delete order. All four are List<String>, so swapping two would still compile
    // and send the lists under the wrong names. The outcome lands on permissionsStatus, read
    // through getShareStatus.
    override fun moveFiles(
        apiKey: String,
        fileID: String,
        allowCreate: List<String>,
        allowRead: List<String>,
        allowUpdate: List<String>,
        allowDelete: List<String>
    ) {
        apiService.editFilePermissions(apiKey, fileID, allowCreate, allowRead, allowUpdate, allowDelete)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        permissionsStatus.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        permissionsStatus.value = Resource(errorMessage = e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    permissionsStatus.value = Resource(errorMessage = t.localizedMessage)
                }

            })
    }

    // Creates a folder named fileName under parentFileID, with the four permission lists, through
    // apiService.createFolderWithPermissions. It shares createStatus with updateShare, so if both
    // are in flight, observers of getCopyStatus see whichever response is delivered last.
    override fun copyFiles(
        apiKey: String,
        fileName: String,
        parentFileID: String,
        allowCreate: List<String>,
        allowRead: List<String>,
        allowUpdate: List<String>,
        allowDelete: List<String>
    ) {
        apiService.createFolderWithPermissions(
            apiKey, fileName,
            parentFileID, allowCreate,
            allowRead, allowUpdate,
            allowDelete)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        createStatus.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createStatus.value = Resource(errorMessage = e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    createStatus.value = Resource(errorMessage = t.localizedMessage)
                }

            })
    }

    // Passes the nine get* strings to apiService.getSystemFiles positionally, in the order
    // declared here. Because every one is a String, a reordering would not be caught by the
    // compiler. The SystemFiles body lands on systemFiles, read through getSystemFiles.
    override fun uploadFileDetails(
        apiKey: String,
        getClocking: String,
        getEmployee: String,
        getAbsence: String,
        getClaim: String,
        getBudget: String,
        getInventory: String,
        getInvoice: String,
        getBulletin: String,
        getTask: String
    ) {
        apiService.getSystemFiles(
            apiKey, getClocking, getEmployee,
            getAbsence, getClaim, getBudget,
            getInventory, getInvoice,
            getBulletin, getTask)
            .enqueue(object : Callback<SystemFiles> {
                override fun onResponse(
                    call: Call<SystemFiles>,
                    response: Response<SystemFiles>
                ) {
                    try {
                        systemFiles.value = Resource(response.body())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        systemFiles.value = Resource(errorMessage = e.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<SystemFiles>, t: Throwable) {
                    systemFiles.value = Resource(errorMessage = t.localizedMessage)
                }
            })
    }

    // employees is filled by both deleteShare and getFileList, so the list observed is from
    // whichever of those responses came last.
    override fun getEmployeeOptions(): LiveData<Resource<List<Employee>>> = employees
    override fun getSystemFiles(): LiveData<Resource<SystemFiles>> = systemFiles
    override fun getFileDetails(): LiveData<Resource<FileDetails>> = fileDetails

    // Passes username to apiService.fetchEmployees and publishes the returned list on employees.
    override fun deleteShare(apiKey: String, username: String) {
        apiService.fetchEmployees(apiKey, username).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(
                call: Call<List<Employee>>,
                response: Response<List<Employee>>
            ) {
                try {
                    employees.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    employees.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Returns categoryStatus, which only unshareFolder writes.
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = categoryStatus
    // Returns renameStatus, which only renameFile writes.
    override fun getCreateStatus(): LiveData<Resource<StatusResponse>> = renameStatus
    // Calls apiService.createFolder with just a name and parent, without permission lists. It
    // publishes on createStatus, the same field copyFiles uses.
    override fun updateShare(
        apiKey: String,
        fileName: String,
        parentFileID: String
    ) {
        apiService.createFolder(apiKey, fileName, parentFileID)
            .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    createStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    createStatus.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createStatus.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }

    // Returns copyMoveStatus, which only shareFolder writes.
    override fun getMoveStatus(): LiveData<Resource<StatusResponse>> = copyMoveStatus
    // Returns createStatus, fed by both copyFiles and updateShare.
    override fun getCopyStatus(): LiveData<Resource<StatusResponse>> = createStatus
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageLeft
    // Returns permissionsStatus, which only moveFiles writes.
    override fun getShareStatus(): LiveData<Resource<StatusResponse>> = permissionsStatus
    // Requests the key's remaining storage from apiService.getStorageLeft and publishes it on
    // storageLeft, the only writer of that field.
    override fun fetchStorageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(
                call: Call<StorageLeft>,
                response: Response<StorageLeft>
            ) {
                try {
                    storageLeft.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeft.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeft.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Returns moveStatus, which only shareFile writes.
    override fun getRenameStatus(): LiveData<Resource<StatusResponse>> = moveStatus
    // Returns deleteStatus, which only removeFiles writes.
    override fun getUploadStatus(): LiveData<Resource<StatusResponse>> = deleteStatus
    // Returns fileSharing, fed by both unshareFile and getFolderContents.
    override fun getFileSharing(): LiveData<Resource<FileSharing>> = fileSharing
    // Sends the iconID list and category to apiService.deleteImage. The outcome lands on
    // categoryStatus, read through getDeleteStatus.
    override fun unshareFolder(apiKey: String, iconID: List<String>, category: String) {
        apiService.deleteImage(apiKey, iconID, category)
            .enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    categoryStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    categoryStatus.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                categoryStatus.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }

    // Lists parentFileID's contents through apiService.getFolderFiles and publishes them on
    // fileSharing. getFolderContents fills the same field, so one listing replaces the other.
    override fun unshareFile(apiKey: String, parentFileID: String) {
        apiService.getFolderFiles(apiKey, parentFileID).enqueue(object : Callback<FileSharing> {
            override fun onResponse(
                call: Call<FileSharing>,
                response: Response<FileSharing>
            ) {
                try {
                    fileSharing.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileSharing.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileSharing>, t: Throwable) {
                fileSharing.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }

    // Targets the same fileSharing field as unshareFile but calls apiService.getFiles with only
    // the key and no parent folder.
    override fun getFolderContents(apiKey: String) {
        apiService.getFiles(apiKey).enqueue(object : Callback<FileSharing> {
            override fun onResponse(
                call: Call<FileSharing>,
                response: Response<FileSharing>
            ) {
                try {
                    fileSharing.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileSharing.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileSharing>, t: Throwable) {
                fileSharing.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }

    // Calls apiService.getAllEmployees with only the key and publishes on employees, replacing any
    // list deleteShare put there.
    override fun getFileList(apiKey: String) {
        apiService.getAllEmployees(apiKey).enqueue(object : Callback<List<Employee>>{
            override fun onResponse(
                call: Call<List<Employee>>,
                response: Response<List<Employee>>
            ) {
                try {
                    employees.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    employees.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Sends the fileID list to apiService.deleteFile. The outcome lands on deleteStatus, exposed
    // by getUploadStatus.
    override fun removeFiles(apiKey: String, fileID: List<String>) {
        apiService.deleteFile(apiKey, fileID).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    deleteStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteStatus.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteStatus.value = Resource(errorMessage = t.localizedMessage)
            }

        })
    }

    // Calls apiService.getFileDetails with only the key. The result lands on fileDetails, whose
    // only writer is this method and which getFileDetails exposes.
    override fun getShareList(apiKey: String) {
        apiService.getFileDetails(apiKey).enqueue(object : Callback<FileDetails>{
            override fun onResponse(
                call: Call<FileDetails>,
                response: Response<FileDetails>
            ) {
                try {
                    fileDetails.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    fileDetails.value = Resource(errorMessage = e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<FileDetails>, t: Throwable) {
                fileDetails.value = Resource(errorMessage = t.localizedMessage)
            }
        })
    }
}
