/*
 * Implements the branch contract by enqueueing ApiService calls and publishing each outcome into a
 * dedicated ResultLiveData that the getters expose as read-only LiveData. Every operation takes
 * the same path: on a reply it wraps body() in a Resource, and on failure it wraps null with the
 * Throwable's message. Nothing is returned to the caller, so views observe a getter and then
 * trigger its operation.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BranchRepositoryImpl(
    private val apiService: ApiService
) : BranchRepository {

    /**
     * One holder per operation, created once and never replaced, so observers attached through the
     * getters keep receiving every later result; each completed request overwrites the previous
     * value, and when two calls to the same method overlap, the one that completes last wins.
     */
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    private val addBranchStatus = ResultLiveData<Resource<StatusResponse>>()
    private val updateBranchStatus = ResultLiveData<Resource<StatusResponse>>()
    private val checkBoxStatus = ResultLiveData<Resource<StatusResponse>>()

    override fun getBranches(): LiveData<Resource<List<Branch>>> = branches
    override fun getAddBranchStatus(): LiveData<Resource<StatusResponse>> = addBranchStatus
    override fun getUpdateBranchStatus(): LiveData<Resource<StatusResponse>> = updateBranchStatus
    override fun getCheckBoxStatus(): LiveData<Resource<StatusResponse>> = checkBoxStatus

    /**
     * Only the API key is sent; the reply list, possibly empty, is published whole into branches.
     */
    override fun fetchBranches(apiKey: String) {
        apiService.fetchBranches(apiKey).enqueue(object : Callback<List<Branch>> {
            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    // Retrofit also hands non-2xx replies to onResponse, and for those body() is
                    // null, so an HTTP error reaches observers as a one-argument Resource with
                    // null data rather than through the catch or onFailure paths.
                    branches.value = Resource(response.body())
                } catch (e: Exception) {
                    // Anything thrown while building or publishing the Resource is printed and
                    // republished as an error Resource carrying the exception's localized message,
                    // which may itself be null.
                    e.printStackTrace()
                    branches.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                // Network failures, and errors Retrofit raises while converting the reply into a
                // List<Branch>, arrive here with no response, and the Throwable's message becomes
                // the error text.
                branches.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun addBranch(apiKey: String, branchName: String, address: String, phone: String, telephone: String, deviceID: String, lats: List<String>, lngs: List<String>) {
        apiService.addBranch(apiKey, branchName, address, phone, telephone, deviceID, lats, lngs).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    addBranchStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    addBranchStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                addBranchStatus.value = Resource(null, t.localizedMessage)

            }
        })
    }

    override fun updateBranch(branchNo: String, apiKey: String, branchName: String, address: String, phone: String, telephone: String, deviceID: String, companyID: String, lats: List<String>, lngs: List<String>) {
        // Arguments are passed positionally with branchNo first and companyID after deviceID; all
        // are Strings, so reordering either signature still compiles but silently swaps the values
        // sent.
        apiService.updateBranch(branchNo, apiKey, branchName, address, phone, telephone, deviceID, companyID, lats, lngs).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    updateBranchStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateBranchStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateBranchStatus.value = Resource(null, t.localizedMessage)

            }
        })
    }

    /**
     * Same callback shape as fetchBranches, publishing into checkBoxStatus.
     */
    override fun updateCheckBox(apiKey: String, cekBox: String) {
        apiService.updateCheckBox(apiKey, cekBox).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    checkBoxStatus.value = Resource(response.body())
                } catch (e: Exception) {
                    e.printStackTrace()
                    checkBoxStatus.value = Resource(null, e.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                checkBoxStatus.value = Resource(null, t.localizedMessage)
            }
        })
    }

}
