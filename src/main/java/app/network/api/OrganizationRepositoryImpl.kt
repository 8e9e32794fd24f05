/*
 * Sends organisation-setup requests (branch, division, department, position) through ApiService
 * and publishes each outcome as an observable result. Each public method builds a Retrofit call,
 * enqueues it and returns at once. Later, the callback writes a Resource into one of four private
 * ResultLiveData fields, which are exposed through AccountRepository2's status properties. Callers
 * start a request and then read the matching property. A newer outcome replaces the older one in
 * the same field.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementation untuk AccountRepository2
 * Menggunakan ResultLiveData untuk async operation dan error handling
 */
class OrganizationRepositoryImpl(private val apiService: ApiService) : AccountRepository2 {

    /**
     * Each request kind has its own holder, so different kinds cannot overwrite each other's
     * outcome. Repeated requests of one kind share a holder, and the last one to finish wins.
     */
    private val divisionResult = ResultLiveData<Resource<StatusResponse>>()
    private val branchResult = ResultLiveData<Resource<StatusResponse>>()
    private val departmentResult = ResultLiveData<Resource<StatusResponse>>()
    private val positionResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Observers of this property see the outcome of updateContact, because that method calls
     * addDivision and writes divisionResult.
     */
    override val updateProfileStatus: LiveData<Resource<StatusResponse>>
        get() = divisionResult

    /**
     * This holder is filled by addBranch.
     */
    override val updatePasswordStatus: LiveData<Resource<StatusResponse>>
        get() = branchResult

    /**
     * This holder is filled by updateProfile, which calls addPosition.
     */
    override val updateContactStatus: LiveData<Resource<StatusResponse>>
        get() = positionResult

    /**
     * This holder is filled by updatePassword, which calls addDepartment.
     */
    override val logoutStatus: LiveData<Resource<StatusResponse>>
        get() = departmentResult

    /**
     * addBranch, hasil dikirim ke branchResult
     */
    override fun addBranch(
        apiKey: String,
        branchName: String,
        address: String,
        phone: String,
        telephone: String,
        deviceID: String,
        lats: List<String>,
        lngs: List<String>
    ) {
        // The lats and lngs lists are passed through unchanged as two separate lists.
        apiService.addBranch(
            apiKey,
            branchName,
            address,
            phone,
            telephone,
            deviceID,
            lats,
            lngs
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                // For a non-2xx response, Retrofit's body() is null, so observers get a Resource
                // with null data and no message. An exception while posting becomes a Resource
                // that carries the exception's message.
                try {
                    branchResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    branchResult.value = Resource(null, e.localizedMessage)
                }
            }

            // Network and conversion failures end here. The Throwable's localized message, which
            // may be null, is the only error detail passed on.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                branchResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * addDivision dengan divisionName, hasil dikirim ke divisionResult
     */
    override fun updateContact(apiKey: String, divisionName: String) {
        // This follows the same enqueue-and-post pattern as addBranch, sending divisionName to
        // addDivision.
        apiService.addDivision(
            apiKey,
            divisionName
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    divisionResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    divisionResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                divisionResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * addDepartment dengan departmentName, hasil dikirim ke departmentResult
     */
    override fun updatePassword(apiKey: String, departmentName: String) {
        // Here departmentName goes to addDepartment, and the outcome lands in departmentResult.
        apiService.addDepartment(
            apiKey,
            departmentName
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    departmentResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    departmentResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                departmentResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * addPosition dengan positionName, hasil dikirim ke positionResult
     */
    override fun updateProfile(apiKey: String, positionName: String) {
        // Here positionName goes to addPosition, and the outcome lands in positionResult.
        apiService.addPosition(
            apiKey,
            positionName
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    positionResult.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    positionResult.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                positionResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

}
