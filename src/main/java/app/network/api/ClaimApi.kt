package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.ClaimList
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

/**
 * Commands return nothing. Their outcomes surface only through the status and data getters.
 */
interface ClaimApi {
    fun getStorageLeftData(): LiveData<Resource<StorageLeft>>
    fun getUploadImageData(): LiveData<Resource<UploadImage>>
    /** Claim requests created, edited or deleted. */
    fun getClaimStatusData(): LiveData<Resource<StatusResponse>>
    fun getEmployeeListData(): LiveData<Resource<List<Employee>>>
    fun getClaimTypeListData(): LiveData<Resource<List<ClaimType>>>
    /** Claim types created, edited, deleted. */
    fun getClaimSaveStatusData(): LiveData<Resource<StatusResponse>>
    fun getClaimTotalStatusData(): LiveData<Resource<StatusResponse>>
    fun getClaimDeleteStatusData(): LiveData<Resource<StatusResponse>>
    fun getClaimListData(): LiveData<Resource<ClaimList>>

    /** Deletes a claim request. */
    fun submitClaim(apiKey: String, claimRequestNo: String)
    fun updateClaimRequest(apiKey: String, claimRequestNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String, remark: String)
    fun registerClaimListener(file: MultipartBody.Part)
    /** Loads the employees. */
    fun deleteClaimFile(apiKey: String, userName: String)
    /** Loads the storage left. */
    fun deleteClaim2(apiKey: String)
    /** Loads the claim types open to a user. */
    fun updateClaimType(apiKey: String, userName: String)
    /** Deletes a claim type. */
    fun updateClaimStatus(apiKey: String, claimTypeNo: String)
    /** Loads every claim type. */
    fun approveClaim(apiKey: String)
    /** Loads the claim requests. */
    fun rejectClaim(apiKey: String)
    /** Creates a claim type. */
    fun addClaimAttachment(apiKey: String, claimTypeName: String, isPPH: String, companyId: String)
    /** Renames a claim type. */
    fun updateClaimAmount(apiKey: String, claimTypeNo: String, claimTypeName: String, isPPH: String, companyId: String)
    /** Creates a claim request. */
    fun updateClaimDetails(apiKey: String, employeeNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fillMediaPath: String, requestStatusID: String)
}
