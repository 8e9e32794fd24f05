/*
 * Implements TripRepositorySource by keeping one ResultLiveData per result kind and filling it
 * from asynchronous Retrofit calls. Each fetch or update method enqueues one call, on apiService
 * or, for directions, on googleApiService, and both callback paths write a Resource into the
 * matching field. The getters just return those fields as LiveData. A caller can subscribe through
 * a getter and trigger a load in either order, and every completed call replaces the value
 * observers see.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Direction
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.TripHistory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TripRepositoryImpl(
    private val apiService: ApiService,
    private val googleApiService: DirectionService
) : TripRepositorySource {
    /**
     * Each holder is written only from Retrofit callbacks in this class and handed out unchanged
     * by the getters, so the latest response replaces the previous one.
     */
    private val mibeRenData = ResultLiveData<Resource<MibeRen>>()
    private val branchesData = ResultLiveData<Resource<List<Branch>>>()
    private val tripStatusData = ResultLiveData<Resource<StatusResponse>>()
    private val directionsData = ResultLiveData<Resource<Direction>>()
    private val tripHistoryData = ResultLiveData<Resource<List<TripHistory>>>()
    override fun getMibeRen(): LiveData<Resource<MibeRen>> {
        return mibeRenData
    }

    override fun getTripHistory(): LiveData<Resource<List<TripHistory>>> {
        return tripHistoryData
    }

    override fun getDirections(): LiveData<Resource<Direction>> {
        return directionsData
    }

    override fun fetchMibeRen(apiKey: String) {
        // enqueue runs the call asynchronously; on Android, Retrofit delivers callbacks on the
        // main thread, which lets these callbacks assign value directly instead of posting it.
        apiService.getOnTrip(apiKey).enqueue(object : Callback<MibeRen> {
            override fun onResponse(call: Call<MibeRen>, response: Response<MibeRen>) {
                try {
                    // An HTTP error such as a 404 still lands here. Retrofit's body() is then
                    // null, so observers get the one-argument Resource(null) with no message; only
                    // onFailure and the catch attach text.
                    mibeRenData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // An exception here becomes an error Resource carrying its localized message,
                    // and that message can itself be null.
                    mibeRenData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<MibeRen>, t: Throwable) {
                // Reached when no usable response arrives, such as a network or conversion
                // failure; the Throwable's localized message becomes the error text.
                mibeRenData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branchesData
    }

    override fun fetchBranches(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>> {
            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    branchesData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    branchesData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branchesData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * All trip IDs share tripHistoryData, so results land in response order. If history is
     * requested for trip A and then trip B, and A's reply comes back last, observers end up
     * holding A's history.
     */
    override fun fetchTripHistory(apiKey: String, tripID: String) {
        apiService.getTripLog(apiKey, tripID).enqueue(object : Callback<List<TripHistory>> {
            override fun onResponse(
                call: Call<List<TripHistory>>,
                response: Response<List<TripHistory>>
            ) {
                try {
                    tripHistoryData.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    tripHistoryData.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<List<TripHistory>>, t: Throwable) {
                tripHistoryData.value = Resource(null, t.localizedMessage)
            }
        })
    }

    override fun fetchDirections(apiKey: String, origin: String, destination: String) {
        // Uses the second injected service rather than apiService, passing apiKey, origin and
        // destination as given.
        googleApiService.getTripDirections(apiKey, origin, destination)
            .enqueue(object : Callback<Direction> {
                override fun onResponse(call: Call<Direction>, response: Response<Direction>) {
                    try {
                        directionsData.value = Resource(response.body())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        directionsData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<Direction>, t: Throwable) {
                    directionsData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    override fun updateTripStatus(
        apiKey: String,
        tripStatusID: String,
        tripID: String,
        remarks: String
    ) {
        // The outcome lands in tripStatusData, which getTripStatus at the end of the class
        // returns.
        apiService.setTripStatus(apiKey, tripStatusID, tripID, remarks)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        tripStatusData.value = Resource(response.body())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        tripStatusData.value = Resource(null, ex.localizedMessage)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    tripStatusData.value = Resource(null, t.localizedMessage)
                }
            })
    }

    override fun getTripStatus(): LiveData<Resource<StatusResponse>> {
        return tripStatusData
    }
}
