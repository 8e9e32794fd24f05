package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.ClaimList
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Commands return nothing. Their outcomes surface only through the status and data getters.
 */
interface ClaimApi {
    fun getClaimStorageLeft(): LiveData<Resource<StorageLeft?>?>
    fun uploadClaimImage(part: s4.c0.c?)
    fun deleteClaimFile(token: String?, imageID: String?)
    fun checkClaimTypeStatus(): LiveData<Resource<StatusResponse?>?>
    fun checkClaimListStatus(): LiveData<Resource<StatusResponse?>?>
    fun deleteClaim2(token: String?)
    fun getClaimTypes2(): LiveData<Resource<List<ClaimType?>?>?>
    fun updateClaimType(token: String?, data: String?)
    fun checkUploadStatus(): LiveData<Resource<StatusResponse?>?>

    fun getClaims(): LiveData<Resource<ClaimList?>?>
    fun checkClaimsStatus(): LiveData<Resource<StatusResponse?>?>

    fun getClaimEmployees(): LiveData<Resource<List<Employee?>?>?>
    /**
     * Unlike submitClaim, this also takes totalRounding. productIDList is a single string, not a
     * list.
     */
    fun editClaim(
        token: String?,
        docType: String?,
        fileName: String?,
        expenseDate: String?,
        description: String?,
        productIDList: String?,
        payTo: String?,
        totalAmount: String?,
        totalRounding: String?,
        totalAmountPayable: String?,
    )

    fun getClaimUpload(): LiveData<Resource<UploadImage?>?>

    fun submitClaim(
        token: String?,
        docType: String?,
        fileName: String?,
        expenseDate: String?,
        description: String?,
        productIDList: String?,
        payTo: String?,
        totalAmount: String?,
        totalAmountPayable: String?
    )

    fun updateClaimStatus(
        token: String?,
        claimID: String?,
        claimStatusID: String?,
        approvedAmount: String?,
        remarks: String?
    )

    /**
     * Takes only a token. Which claim is meant is not passed separately.
     */
    fun approveClaim(token: String?)

    fun rejectClaim(token: String?)

    /**
     * Attaches a file by claimID and fileName. The upload itself goes through uploadClaimImage.
     */
    fun addClaimAttachment(
        token: String?,
        claimID: String?,
        fileName: String?,
        docType: String?
    )

    fun updateClaimAmount(token: String?, data: String?)

    fun updateClaimDetails(token: String?, data: String?)
}
