/*
 * Wraps the clocking data source for view models. At construction it observes the source's status,
 * upload, request-list and branch streams and republishes each value through its own
 * ResultLiveData fields, which the getters return. Commands forward to the source along with the
 * token from Preferences. A successful status response triggers a reload of clocking requests, and
 * getClockingList picks one group out of the last list loaded.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ResultLiveData
import app.network.api.ClockingClaimDataSource
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.RaldaRia
import co.evnero.bosscompany.data.response.RaldaRiaList
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.UploadImage

class ClockingRepository(
        val raldaRiaDataSource: ClockingClaimDataSource,
        val localStorage: Preferences,
        val homeModel: HomeDataState): HomeStore{
    val submitResult = ResultLiveData<Resource<StatusResponse>>()
    val clockingList = ResultLiveData<Resource<RaldaRiaList>>()
    val uploadResult = ResultLiveData<Resource<UploadImage>>()
    val branches = ResultLiveData<Resource<List<Branch>>>()

    /**
     * Read from Preferences on every access, so each !! below checks the token as it is at that
     * moment.
     */
    val apiKey: String?
        get() = localStorage.token


    init {
        // An approve, reject or delete that went through reloads the list.
        raldaRiaDataSource.getClaimStatus().observeForever { res ->
            submitResult.updateValue(res)
            if (res.errorMessage == null && apiKey != null) raldaRiaDataSource.fetchClockingRequests(apiKey!!)
        }

        raldaRiaDataSource.getUploadImageResult().observeForever { res -> uploadResult.updateValue(res) }

        raldaRiaDataSource.getClockingRequests().observeForever { res -> clockingList.updateValue(res) }

        raldaRiaDataSource.getBranches().observeForever { res -> branches.updateValue(res) }
    }

    override fun getHomeData(): HomeData? {
        return homeModel.getHomeLiveData().value
    }

    override fun refreshHome() {
        // Throws if no token is stored, whereas clearHomeCache skips the call.
        raldaRiaDataSource.fetchClockingRequests(apiKey!!)
    }

    /**
     * Only asks the source for branches, and only when a token is stored.
     */
    override fun clearHomeCache() {
        apiKey?.let {
            raldaRiaDataSource.fetchBranches(it)
        }
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>> = branches
    override fun getClockingRequests(): LiveData<Resource<RaldaRiaList>> = clockingList

    /**
     * Forwards to updateRaldaRia rather than to the source's fetchClockingRequests, and throws if
     * no token is stored.
     */
    override fun fetchClockingRequests(raldaRiaID: String) {
        raldaRiaDataSource.updateRaldaRia(apiKey!!, raldaRiaID)
    }

    override fun getStatus(): LiveData<Resource<StatusResponse>> = submitResult



    override fun submitClocking(raldaRiaID: String,
                                requestStatusID: String,
                                updateRemarks: String) {


        raldaRiaDataSource.createRaldaRia(apiKey!!, raldaRiaID, requestStatusID, updateRemarks)
    }

    /**
     * Reads the cached list and throws a NullPointerException if nothing has been loaded or the
     * chosen group is null; "1" selects pending, "2" approved, "3" rejected, and any other value
     * pending.
     */
    override fun getClockingList(requestStatusID: String): List<RaldaRia> {
        val data = clockingList.value!!.data
        return when(requestStatusID){
            "1" -> data!!.pending!!
            "2" -> data!!.approved!!
            "3" -> data!!.rejected!!
            else -> data!!.pending!!
        }
    }
}
