/*
 * Declares file and branch operations: five getters expose Resource-wrapped LiveData, while
 * authenticate, fetchBranches, fetchStorageLeft, insertLog and uploadFile return Unit, so their
 * outcome is seen only through those streams or other side effects.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

interface FileRepository {
    fun authenticate(apiKey: String, userName: String)
    fun fetchBranches(apiKey: String)
    fun fetchStorageLeft(apiKey: String)
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>
    /**
     * All ten fields are non-null Strings, including dateTime and timeZone, so callers pass them
     * already as text.
     */
    fun insertLog(
        apiKey: String,
        logTypeNo: String,
        userName: String,
        fileName: String,
        branchNo: String,
        employeeUsername: String,
        remark: String,
        dateTime: String,
        byCompany: String,
        timeZone: String
    )
    /**
     * Takes a ready OkHttp multipart part built by the caller.
     */
    fun uploadFile(file: okhttp3.MultipartBody.Part)

}
