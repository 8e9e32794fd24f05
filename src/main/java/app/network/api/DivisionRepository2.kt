/*
 * Runs division list, add, edit and status calls against ApiService in the background and stores
 * each outcome in its own observable holder. Each public method enqueues one Retrofit call and
 * returns at once. Later, the callback wraps either the response body or an error message in a
 * Resource and passes it to the matching ResultLiveData. Because each operation has its own
 * holder, reloading the list never overwrites an add or edit outcome. Observers must therefore
 * watch the holder for the operation they start.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DivisionRepository2(private val apiService: ApiService) : DivisionRepository {

    /**
     * Holds the latest division list result. It is declared with the ResultLiveData type, so code
     * that holds this class directly can also call setResult on it.
     */
    override val divisions: ResultLiveData<Resource<List<Division>>> = ResultLiveData()

    private val addDivisionResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    private val updateDivisionResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()
    private val statusResult: ResultLiveData<Resource<StatusResponse>> = ResultLiveData()

    /**
     * These three getters return the private holders typed as plain LiveData, so callers can
     * observe outcomes but not publish them.
     */
    override fun getAddResult(): LiveData<Resource<StatusResponse>> = addDivisionResult
    override fun getToggleResult(): LiveData<Resource<StatusResponse>> = statusResult
    override fun getEditResult(): LiveData<Resource<StatusResponse>> = updateDivisionResult

    override fun loadDivisions(apiKey: String) {
        apiService.getDivisions(apiKey).enqueue(object : Callback<List<Division>> {
            override fun onResponse(
                call: Call<List<Division>>,
                response: Response<List<Division>>
            ) {
                try {
                    // For a non-2xx status, Retrofit's body() returns null, so the holder gets a
                    // Resource with a null list and no message. In this method, error text is set
                    // only on the exception and failure paths.
                    divisions.setResult(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    divisions.setResult(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Division>>, t: Throwable) {
                // Network or body-conversion failures arrive here instead of onResponse, and the
                // throwable's localized message becomes the error text.
                divisions.setResult(Resource(null, t.localizedMessage))
            }
        })
    }

    override fun addDivision(apiKey: String, divisionName: String) {
        apiService.addDivision(apiKey, divisionName).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    addDivisionResult.setResult(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    addDivisionResult.setResult(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                addDivisionResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }

    /**
     * Sends cekBox through the deleteDivision endpoint and reports into statusResult, which
     * getToggleResult exposes.
     */
    override fun toggleDivision(apiKey: String, cekBox: String) {
        apiService.deleteDivision(apiKey, cekBox).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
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

    override fun editDivision(divisionNo: String, apiKey: String, divisionName: String) {
        // divisionNo comes first and apiKey second here, following the ApiService.editDivision
        // parameter order.
        apiService.editDivision(divisionNo, apiKey, divisionName)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>,
                ) {
                    try {
                        updateDivisionResult.setResult(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        updateDivisionResult.setResult(Resource(null, e.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    updateDivisionResult.setResult(Resource(null, t.localizedMessage))
                }
            })
    }
}
