/*
 * Adapts a BranchRepository2 to FileRepository by forwarding every command to it and republishing
 * five of its LiveData streams through local ResultLiveData holders. Data flows one way: a command
 * such as fetchBranches goes to the source, whatever the source then posts on its branches stream
 * is caught by an observer registered in init and pushed into branchesData, and callers watching
 * getBranches see it. The getters return the holders typed only as LiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.BranchRepository2
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * The constructor parameter is kept as source and also used directly in init to register the
 * observers.
 */
class FileRepositoryImpl(insertLogDataSource: BranchRepository2) : FileRepository {
    val source: BranchRepository2 = insertLogDataSource

    /**
     * Fed from the source's branchResult stream, not a stream named for status; getSaveStatus
     * returns it.
     */
    val statusData: ResultLiveData<Resource<StatusResponse>> = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Each remaining holder mirrors the like-named source stream: branchEmployees, branches,
     * storageLeft and uploadImage.
     */
    val employeesData: ResultLiveData<Resource<List<Employee>>> = ResultLiveData<Resource<List<Employee>>>()
    val branchesData: ResultLiveData<Resource<List<Branch>>> = ResultLiveData<Resource<List<Branch>>>()
    val storageData: ResultLiveData<Resource<StorageLeft>> = ResultLiveData<Resource<StorageLeft>>()
    val uploadData: ResultLiveData<Resource<UploadImage>> = ResultLiveData<Resource<UploadImage>>()

    /**
     * Wires the source's LiveData to this repository's LiveData.
     */
    init {
        // observeForever needs no LifecycleOwner, so the holders keep receiving values whenever
        // the source emits, independent of any screen.
        insertLogDataSource.branchResult.observeForever(object : Observer<Any> {
            override fun onChanged(resource: Any) {
                // The cast verifies only the Resource class at runtime; its type argument is
                // erased and not checked.
                statusData.updateValue(resource as Resource<StatusResponse>)
            }
        })
        insertLogDataSource.branchEmployees.observeForever(object : Observer<Any> {
            override fun onChanged(resource: Any) {
                employeesData.updateValue(resource as Resource<List<Employee>>)
            }
        })
        insertLogDataSource.branches.observeForever(object : Observer<Any> {
            override fun onChanged(resource: Any) {
                branchesData.updateValue(resource as Resource<List<Branch>>)
            }
        })
        insertLogDataSource.storageLeft.observeForever(object : Observer<Any> {
            override fun onChanged(resource: Any) {
                storageData.updateValue(resource as Resource<StorageLeft>)
            }
        })
        insertLogDataSource.uploadImage.observeForever(object : Observer<Any> {
            override fun onChanged(resource: Any) {
                uploadData.updateValue(resource as Resource<UploadImage>)
            }
        })
    }

    /**
     * Returns the holder filled by the branches observer in init.
     */
    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branchesData
    }

    /**
     * Delegates straight to the source; any result it posts on uploadImage reaches callers through
     * getUploadImage.
     */
    override fun uploadFile(file: okhttp3.MultipartBody.Part) {
        source.uploadFile(file)
    }

    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> {
        return storageData
    }

    override fun authenticate(apiKey: String, userName: String) {
        source.authenticate(apiKey, userName)
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadData
    }

    override fun getSaveStatus(): LiveData<Resource<StatusResponse>> {
        return statusData
    }

    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employeesData
    }

    /**
     * Results the source posts on branches arrive through getBranches, not as a return value.
     */
    override fun fetchBranches(apiKey: String) {
        source.fetchBranches(apiKey)
    }

    /**
     * Results the source posts on storageLeft arrive through getStorageLeft.
     */
    override fun fetchStorageLeft(apiKey: String) {
        source.fetchStorageLeft(apiKey)
    }

    override fun insertLog(
        apiKey: String, logTypeNo: String, userName: String, fileName: String, branchNo: String,
        employeeUsername: String, remark: String, dateTime: String, byCompany: String, timeZone: String
    ) {
        // Arguments are forwarded in declaration order, so both signatures must stay aligned.
        source.insertLog(
            apiKey, logTypeNo, userName, fileName, branchNo,
            employeeUsername, remark, dateTime, byCompany, timeZone
        )
    }
}
