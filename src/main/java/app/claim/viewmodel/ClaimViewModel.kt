/*
 * Holds the claim screens' streams and forwards each action to ClaimStore with its arguments
 * unchanged. All eight streams are taken from the repository when the ViewModel is built; six go
 * through newValuesOnly, while employees and claimTypes do not.
 */
package app.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.ClaimStore
import co.evnero.bosscompany.data.response.Claim
import okhttp3.MultipartBody

/** One tab of claims, and the claim form: employees, types, storage, the photo upload, the submit. */
class ClaimViewModel(val repository: ClaimStore) : ViewModel() {
    val employees = repository.getEmployeeListData()
    val claimTypes = repository.getClaimTypeListData()
    val storageLeft = repository.getStorageLeftData().newValuesOnly()
    val uploadImageResult = repository.getUploadImageData().newValuesOnly()
    val status = repository.getClaimStatusData().newValuesOnly()
    val claimTypeSaveStatus = repository.getClaimSaveStatusData().newValuesOnly()
    val claimTypeEditStatus = repository.getClaimTotalStatusData().newValuesOnly()
    val claimTypeDeleteStatus = repository.getClaimDeleteStatusData().newValuesOnly()

    /**
     * Returns the list straight from the repository, not through a stream.
     */
    fun getClaimsByStatus(requestStatusID: String): List<Claim> = repository.getClaimsByEmployee(requestStatusID)

    fun uploadMedia(part: MultipartBody.Part) = repository.registerClaimData(part)

    /** Reloads every claim type of the company (the defaults included). */
    fun refresh() = repository.refreshClaims()

    /**
     * needAttach goes on as a string, in the form the repository takes it.
     */
    fun createClaimType(claimTypeName: String, needAttach: String) = repository.saveClaimNote(claimTypeName, needAttach)

    fun updateClaimType(claimTypeNo: String, claimTypeName: String, needAttach: String) =
        repository.submitClaimForm(claimTypeNo, claimTypeName, needAttach)

    fun removeClaimType(claimTypeNo: String) = repository.loadClaimDetail(claimTypeNo)
}
