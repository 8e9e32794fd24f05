/*
 * Implements PositionRepository by enqueueing Retrofit calls on ApiService and posting each
 * outcome as a Resource into one ResultLiveData per operation. Each method returns before the
 * network work finishes. Its callback later wraps either the response body or an error message and
 * passes it to the matching holder. Loading, adding, renaming and status changes each have their
 * own holder, so their results cannot overwrite each other.
 */
package app.network.api

import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PositionRepositoryImpl(private val apiService: ApiService) : PositionRepository {

    /**
     * These are declared with the narrower ResultLiveData type while the interface exposes
     * LiveData, so only code typed as this class can call setResult on them.
     */
    override val positions: ResultLiveData<Resource<List<Position>>> = ResultLiveData()
    override val addPositionResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    override val updatePositionResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    override val statusResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()


    override fun addPosition(apiKey: String, positionName: String) {
        apiService.addPosition(apiKey, positionName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>,
            ) {
                try {
                    // A non-2xx reply makes body() null, which produces Resource(null) with no
                    // message. The catch turns any exception raised while building or publishing
                    // that Resource into an error Resource.
                    addPositionResult.setResult(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    addPositionResult.setResult(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                // Reached for connection or body-conversion failures. The throwable's localized
                // message is the only error detail stored.
                addPositionResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun updatePosition(positionNo: String, apiKey: String, positionName: String) {
        // Note the argument order: positionNo, then apiKey, then the new name. The other methods
        // take apiKey first.
        apiService.editPosition(positionNo, apiKey, positionName)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>,
                ) {
                    try {
                        updatePositionResult.setResult(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        updatePositionResult.setResult(Resource(null, e.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    updatePositionResult.setResult(Resource(null, t.localizedMessage))
                }
            })
    }


    override fun loadPositions(apiKey: String) {
        apiService.getPositions(apiKey).enqueue(object : Callback<List<Position>> {
            override fun onResponse(
                call: Call<List<Position>>,
                response: Response<List<Position>>,
            ) {
                try {
                    // The same null-body rule applies here: an unsuccessful reply stores a
                    // Resource holding a null list, not an empty one.
                    positions.setResult(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    positions.setResult(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Position>>, t: Throwable) {
                positions.setResult(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun setPositionStatus(apiKey: String, cekBox: String) {
        // Passes cekBox to the deletePosition endpoint, and the outcome lands in statusResult.
        apiService.deletePosition(apiKey, cekBox).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>,
            ) {
                try {
                    statusResult.setResult(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusResult.setResult(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                statusResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
}
