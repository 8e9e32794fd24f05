/*
 * Adapts the claim API for view models. At construction it subscribes with observeForever to each
 * of the API's LiveData streams and republishes every value into its own ResultLiveData field, and
 * the getter overrides return those fields. Commands forward straight to the API, most of them
 * taking the session token from Preferences and falling back to an empty string when none is
 * stored. Some results trigger follow-up calls: a successful claim status makes the API call
 * rejectClaim and reloads notifications, a successful claim list updates the pending count in the
 * shared home state, and every save, total or delete status calls refreshClaims.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.ClaimApi
import app.network.api.NotificationsRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Claim
import co.evnero.bosscompany.data.response.ClaimList
import co.evnero.bosscompany.data.response.ClaimType
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage
import okhttp3.MultipartBody

class ClaimRepository(
        val claimDataSource: ClaimApi,
        val notificationsDataSource: NotificationsRepository,
        val localStorage: Preferences,
        val homeModel: HomeDataState): ClaimStore{

    val submitResult = ResultLiveData<Resource<StatusResponse>>()
    val employeesResult = ResultLiveData<Resource<List<Employee>>>()
    val storageLeft = ResultLiveData<Resource<StorageLeft>>()
    val uploadResult = ResultLiveData<Resource<UploadImage>>()
    val claimList = ResultLiveData<Resource<ClaimList>>()
    val claimTypes = ResultLiveData<Resource<List<ClaimType>>>()
    val updateResult = ResultLiveData<Resource<StatusResponse>>()
    val deleteResult = ResultLiveData<Resource<StatusResponse>>()
    val cancelResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Each observer stores the incoming value in its result field before making any follow-up
     * call, so observers of that field receive the response first.
     */
    init {
        claimDataSource.getClaimStatusData().observeForever {
            submitResult.value = it
            // A null error message counts as success, and the follow-up calls run only then and
            // only while a token is stored.
            if(it.getErrorMessage() == null){
                getApiKey()?.let {
                    claimDataSource.rejectClaim(it)
                    // The token is read from Preferences again instead of reusing the let value;
                    // it was found non-null just above, so the !! depends on it not being cleared
                    // in between.
                    notificationsDataSource.loadNotifications(getApiKey()!!)
                }
            }
        }

        claimDataSource.getEmployeeListData().observeForever {
            employeesResult.value = it
        }

        claimDataSource.getStorageLeftData().observeForever {
            storageLeft.value = it

        }

        claimDataSource.getUploadImageData().observeForever {
            uploadResult.value = it
        }

        claimDataSource.getClaimListData().observeForever { res ->
            claimList.value = res
            if (res.getErrorMessage() == null) {
                // Keep the home screen's pending claim count in sync with the loaded list
                val data = homeModel.homeLiveData().value
                // If the response has no data or no pending list, size is null and toString yields
                // the text "null"; with three pending claims the count becomes "3". The home data
                // is written back even when the value read was null.
                data?.pendingClaimRequestCount = res.data?.pending?.size.toString()
                homeModel.setHomeData(data)

            }
        }

        claimDataSource.getClaimTypeListData().observeForever {
            claimTypes.value = it
        }


        // The list is reloaded after every save status, whether or not it carries an error, and
        // the two observers below do the same.
        claimDataSource.getClaimSaveStatusData().observeForever {
            updateResult.value = it
            refreshClaims()
        }

        claimDataSource.getClaimTotalStatusData().observeForever {
            deleteResult.value = it
            refreshClaims()
        }


        claimDataSource.getClaimDeleteStatusData().observeForever {
            cancelResult.value = it
            refreshClaims()
        }


    }

    override fun createClaim(apiKey: String, employeeNo: String,
                        claimTypeNo: String,
                        claimDate: String,
                        claimAmount: String,
                        description: String,
                        mediaID: String,
                        fillMediaPath: String,
                        requestStatusID: String) {
        claimDataSource.updateClaimDetails(apiKey, employeeNo,
                claimTypeNo,
                claimDate,
                claimAmount,
                description,
                mediaID,
                fillMediaPath,
                requestStatusID)
    }

    override fun loadClaimDetail(claimTypeNo: String) {

        // Falls back to an empty token when none is stored, so the request is still sent.
        val user = getApiKey()?.toString() ?: ""
        claimDataSource.updateClaimStatus(user, claimTypeNo)
    }

    override fun getClaimListData(): LiveData<Resource<ClaimList>> {
        return claimList
    }

    fun getApiKey(): String? {
        return localStorage.token
    }

    /**
     * Reads the last cached list, so it throws a NullPointerException if no list has arrived yet,
     * if the response has no data, or if the chosen group is null. "1" selects pending, "2"
     * approved and "3" rejected, and any other value, such as "4", falls back to pending.
     */
    override fun getClaimsByEmployee(requestStatusID: String): List<Claim> {
        val data =  claimList.value!!.data
        return when(requestStatusID){
            "1"->data!!.pending!!
            "2"->data!!.approved!!
            "3"->data!!.rejected!!
            else -> data!!.pending!!
        }

    }

    override fun getClaimTypeListData(): LiveData<Resource<List<ClaimType>>> = claimTypes

    override fun saveClaimNote(claimTypeName: String, isPPH: String) {
        val apiKey = getApiKey()?.toString() ?: ""
        val companyID = localStorage.company?.companyID
        // A missing company is sent as an empty company ID rather than skipping the call.
        claimDataSource.addClaimAttachment(apiKey, claimTypeName, isPPH, companyID ?: "")
    }

    override fun getClaimStatusData(): LiveData<Resource<StatusResponse>> = submitResult

    override fun getUploadImageData(): LiveData<Resource<UploadImage>> = uploadResult

    override fun updateClaimRequest(apiKey: String, claimRequestNo: String,
                           claimTypeNo: String,
                           claimDate: String,
                           claimAmount: String,
                           description: String,
                           mediaID: String,
                           fullMediaPath: String,
                           requestStatusID: String,
                           remark: String) {


        claimDataSource.updateClaimRequest(apiKey, claimRequestNo,
                claimTypeNo,
                claimDate,
                claimAmount,
                description,
                mediaID,
                fullMediaPath,
                requestStatusID,
                remark)
    }


    override fun rejectClaim(apiKey: String, claimRequestNo: String) {
        claimDataSource.updateClaimType(apiKey, claimRequestNo)
    }

    override fun approveClaim(apiKey: String, userName: String) {
        claimDataSource.deleteClaimFile(apiKey, userName)
    }

    override fun refreshClaims() {
        // Sends an empty key when no token is stored; the save, total and delete observers all
        // reload through this call.
        claimDataSource.approveClaim(getApiKey()?:"")
    }

    override fun clearClaimCache() {
        // Does nothing without a stored token; with one, it makes the same API call as the success
        // path of the claim status observer.
        getApiKey()?.let { claimDataSource.rejectClaim(it) }
    }

    override fun deleteClaim(apiKey: String) {
        claimDataSource.deleteClaim2(apiKey)
    }

    override fun getClaimSaveStatusData(): LiveData<Resource<StatusResponse>> = updateResult

    override fun submitClaimForm(claimTypeNo: String, claimTypeName: String, isPPH: String) {

        val apiKey = getApiKey()?.toString() ?: ""
        val companyID = localStorage.company?.companyID
        claimDataSource.updateClaimAmount(apiKey, claimTypeNo, claimTypeName, isPPH, companyID ?: "")
    }

    override fun sendClaimMessage(apiKey: String, userName: String) {
        claimDataSource.submitClaim(apiKey, userName)
    }

    override fun getClaimDeleteStatusData(): LiveData<Resource<StatusResponse>> {
        return cancelResult
    }

    override fun getClaimTotalStatusData(): LiveData<Resource<StatusResponse>> = deleteResult

    override fun registerClaimData(file: MultipartBody.Part){
        claimDataSource.registerClaimListener(file)
    }

    override fun getEmployeeListData(): LiveData<Resource<List<Employee>>> = employeesResult

    override fun getStorageLeftData(): LiveData<Resource<StorageLeft>> = storageLeft

    override fun getHomeData(): HomeData? {
        // Reads the shared home state's current value without observing it, so the result can be
        // null.
        return homeModel.homeLiveData().value
    }
}
