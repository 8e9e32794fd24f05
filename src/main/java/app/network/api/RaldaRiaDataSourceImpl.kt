/*
 * Implements ClockingClaimDataSource over ApiService with asynchronous Retrofit calls. Each fetch,
 * create or update method enqueues a request, and its callback writes a Resource to one of the
 * instance's ResultLiveData fields. The getters expose those fields as read-only LiveData. A
 * Resource holds the response body with a null message, or null data with a localized message from
 * the throwable or exception. Callers observe a getter first and then trigger the matching action,
 * and every callback also logs through Logger.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.RaldaRiaList
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.UploadImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RaldaRiaDataSourceImpl(private val apiService: ApiService) : ClockingClaimDataSource {

    /**
     * Prefixes every log line so this class's entries can be filtered.
     */
    private val TAG="RaldaRiaDataSourceImpl"
    /**
     * Used only to turn the HTTP status code into text for the logs; for example, 200 becomes
     * "200".
     */
    private var gson = com.google.gson.Gson()

    /**
     * Shared by createRaldaRia and updateRaldaRia. Observers receive whichever of
     * the two completes last and cannot tell them apart from this field alone.
     */
    private val statusLiveData =
        ResultLiveData<Resource<StatusResponse>>()

    /**
     * Written by fetchClockingRequests and read through getClockingRequests.
     */
    private val raldaRiaListLiveData =
        ResultLiveData<Resource<RaldaRiaList>>()
    /**
     * Written by fetchBranches in this class and read through getBranches.
     */
    private val branchListLiveData =
            ResultLiveData<Resource<List<Branch>>>()
            /**
             * Exposed through getUploadImageResult.
             */
            private val uploadImageLiveData =
                    ResultLiveData<Resource<UploadImage>>()

    /**
     * Returns the same instance on every call, so all observers share one stream. Typing it as
     * LiveData keeps updateValue out of callers' reach.
     */
    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branchListLiveData
    }

    override fun getClockingRequests(): LiveData<Resource<RaldaRiaList>> {
        return raldaRiaListLiveData
    }

    override fun getUploadImageResult(): LiveData<Resource<UploadImage>> {
        return uploadImageLiveData
    }

    override fun getClaimStatus(): LiveData<Resource<StatusResponse>> {
        return statusLiveData
    }

    /**
     * Each call enqueues a new request. If two requests are in flight, the response that lands
     * last overwrites the earlier value.
     */
    override fun fetchBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>>{
            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                // Retrofit calls onFailure when the network call fails or a conversion fails, so
                // no HTTP code is available and only the throwable's message is stored.
                branchListLiveData.updateValue(Resource(data = null, message = t.localizedMessage))
                com.orhanobut.logger.Logger.e(TAG+" getBranch() onFailure  message "+t.localizedMessage)
            }

            override fun onResponse(
                call: Call<List<Branch>>,
                response: Response<List<Branch>>
            ) {
                // A non-2xx reply does not throw here; it publishes whatever body() returns. The
                // catch turns any exception raised while publishing or logging into an error
                // Resource.
                try {
                    branchListLiveData.updateValue(
                        Resource(
                            data = response.body(),
                            message = null
                        )
                    )
                    // This runs only after updateValue returns, so a logged success code means the
                    // value was handed to the LiveData.
                    com.orhanobut.logger.Logger.d(TAG+" getBranch() onResponse try response code "+gson.toJson(response.code()))
                }catch (e: Exception){
                    e.printStackTrace()
                    branchListLiveData.updateValue(Resource(data = null, message = e.localizedMessage))
                    com.orhanobut.logger.Logger.e(TAG+" getBranch() onResponse catch response code "+gson.toJson(response.code())+" message "+e)
                }
            }
        })
    }

            override fun fetchClockingRequests(apiKey: String) {
        // Every fetch sends the same fixed second argument "1", so callers cannot vary it.
        apiService.getRaldaRia(apiKey,"1").enqueue(object : Callback<RaldaRiaList> {
            override fun onFailure(call: Call<RaldaRiaList>, t: Throwable) {
                raldaRiaListLiveData.updateValue(Resource(data = null, message = t.localizedMessage))
                com.orhanobut.logger.Logger.e(TAG+" getRaldaRia() onFailure  message "+t.localizedMessage)
            }

            override fun onResponse(
                call: Call<RaldaRiaList>,
                response: Response<RaldaRiaList>
            ) {
                try {
                    // Same publish-then-log pattern as fetchBranches, aimed at the clocking
                    // request list.
                    raldaRiaListLiveData.updateValue(
                        Resource(
                            data = response.body(),
                            message = null
                        )
                    )
                    com.orhanobut.logger.Logger.d(TAG+" getRaldaRia() onResponse try response code "+gson.toJson(response.code()))
                }catch (e: Exception){
                    e.printStackTrace()
                    raldaRiaListLiveData.updateValue(Resource(data = null, message = e.localizedMessage))
                    com.orhanobut.logger.Logger.e(TAG+" getRaldaRia() onResponse catch response code "+gson.toJson(response.code())+" message "+e)
                }
            }
        })
    }

    /**
     * This issues ApiService.editRaldaRia, and updateRaldaRia below issues
     * deleteRaldaRia. The log text uses the ApiService names.
     */
    override fun createRaldaRia(
        apiKey: String,
        raldaRiaID: String,
        requestStatusID: String,
        updateRemarks: String
    ) {
        // requestStatusID and updateRemarks are forwarded unchanged, in the same order they
        // arrive.
        apiService.editRaldaRia(apiKey, raldaRiaID, requestStatusID, updateRemarks).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                // The failure lands on the shared status stream, replacing any result left by
                // updateRaldaRia.
                statusLiveData.updateValue(Resource(data = null, message = t.localizedMessage))
                com.orhanobut.logger.Logger.e(TAG+" editRaldaRia() onFailure  message "+t.localizedMessage)
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    statusLiveData.updateValue(
                        Resource(
                            data = response.body(),
                            message = null
                        )
                    )
                    com.orhanobut.logger.Logger.d(TAG+" editRaldaRia() onResponse try response code "+gson.toJson(response.code()))
                }catch (e: Exception){
                    e.printStackTrace()
                    statusLiveData.updateValue(Resource(data = null, message = e.localizedMessage))
                    com.orhanobut.logger.Logger.e(TAG+" editRaldaRia() onResponse catch response code "+gson.toJson(response.code())+" message "+e)
                }
            }
        })
    }

    /**
     * Sends only the key and the ID, with no status or remarks, unlike createRaldaRia.
     */
    override fun updateRaldaRia(apiKey: String, raldaRiaID: String) {
        apiService.deleteRaldaRia(apiKey, raldaRiaID).enqueue(object : Callback<StatusResponse> {
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusLiveData.updateValue(Resource(data = null, message = t.localizedMessage))
                com.orhanobut.logger.Logger.e(TAG+" deleteRaldaRia() onFailure  message "+t.localizedMessage)
            }

            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    // A success here and one from createRaldaRia both reach observers as the same
                    // Resource<StatusResponse>.
                    statusLiveData.updateValue(
                        Resource(
                            data = response.body(),
                            message = null
                        )
                    )
                    com.orhanobut.logger.Logger.d(TAG+" deleteRaldaRia() onResponse try response code "+gson.toJson(response.code()))
                }catch (e: Exception){
                    e.printStackTrace()
                    statusLiveData.updateValue(Resource(data = null, message = e.localizedMessage))
                    com.orhanobut.logger.Logger.e(TAG+" deleteRaldaRia() onResponse catch response code "+gson.toJson(response.code())+" message "+e)
                }
            }
        })
    }

}
