package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClaimList
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

/** What the claim screens ask of the claims (requests and types). */
interface ClaimStore {
    fun createClaim(apiKey: String, employeeNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fillMediaPath: String, requestStatusID: String)
    /** Deletes a claim type. */
    fun loadClaimDetail(claimTypeNo: String)
    fun getClaimListData(): LiveData<Resource<ClaimList>>
    /** The loaded claims of one status ("1" pending, "2" approved, "3" rejected). */
    fun getClaimsByEmployee(requestStatusID: String): List<Claim>
    fun getClaimTypeListData(): LiveData<Resource<List<ClaimType>>>
    /** Creates a claim type. */
    fun saveClaimNote(claimTypeName: String, isPPH: String)
    fun getClaimStatusData(): LiveData<Resource<StatusResponse>>
    fun getUploadImageData(): LiveData<Resource<UploadImage>>
    fun updateClaimRequest(apiKey: String, claimRequestNo: String, claimTypeNo: String, claimDate: String, claimAmount: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String, remark: String)
    /** Loads the claim types open to a user. */
    fun rejectClaim(apiKey: String, claimRequestNo: String)
    /** Loads the employees. */
    fun approveClaim(apiKey: String, userName: String)
    /** Reloads the claim types. */
    fun refreshClaims()
    /** Reloads the claim requests. */
    fun clearClaimCache()
    /** Loads the storage left. */
    fun deleteClaim(apiKey: String)
    fun getClaimSaveStatusData(): LiveData<Resource<StatusResponse>>
    /** Renames a claim type. */
    fun submitClaimForm(claimTypeNo: String, claimTypeName: String, isPPH: String)
    /** Deletes a claim request. */
    fun sendClaimMessage(apiKey: String, userName: String)
    fun getClaimDeleteStatusData(): LiveData<Resource<StatusResponse>>
    fun getClaimTotalStatusData(): LiveData<Resource<StatusResponse>>
    fun registerClaimData(file: MultipartBody.Part)
    fun getEmployeeListData(): LiveData<Resource<List<Employee>>>
    fun getStorageLeftData(): LiveData<Resource<StorageLeft>>
    fun getHomeData(): HomeData?
}
