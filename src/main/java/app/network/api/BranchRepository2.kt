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

    // ============ Branch Operations ============

    fun updateBranch(
        apiKey: String,
        branchId: String,
        branchName: String,
        address: String,
        phone: String,
        telephone: String,
        deviceId: String,
        latitude: String,
        longitude: String,
        isActive: String
    )
    
    /**
     * This takes only the id, while updateBranch and loadStorageLeft also take an apiKey.
     */
    fun deleteBranch(branchId: String)
    
    // ============ Employee Branch Operations ============
    
    fun removeBranchEmployee(employeeId: String)

    // ============ Storage & Image Operations ============

    fun loadStorageLeft(apiKey: String, companyId: String)

    fun uploadFile(file: s4.c0.c)

}
