package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Operations return nothing. Outcomes are observed through the LiveData properties.
 */
interface BranchRepository2 {

    val branchResult: LiveData<Resource<StatusResponse>>
    val branches: LiveData<Resource<List<Branch>>>
    val branchEmployees: LiveData<Resource<List<Employee>>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val uploadImage: LiveData<Resource<UploadImage>>

    // ============ Manual attendance log ============

    /** The log an admin inserts for an employee; fileName is the photo's media id, or "". */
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

    // ============ Branches and employees to choose from ============

    fun fetchBranches(apiKey: String)

    fun authenticate(apiKey: String, userName: String)

    // ============ Storage & Image Operations ============

    fun fetchStorageLeft(apiKey: String)

    fun uploadFile(file: okhttp3.MultipartBody.Part)

}
