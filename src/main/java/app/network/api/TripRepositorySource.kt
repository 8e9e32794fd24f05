/*
 * Separates trip reads from trip requests: getters expose LiveData holding a Resource-wrapped
 * result, and the fetch and update methods take an apiKey, return nothing and fill those results.
 * In TripRepositoryImpl each request writes to exactly one getter's stream.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Direction
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.TripHistory

interface TripRepositorySource {
    fun getMibeRen(): LiveData<Resource<MibeRen>>
    fun getTripHistory(): LiveData<Resource<List<TripHistory>>>
    fun getDirections(): LiveData<Resource<Direction>>

    fun fetchMibeRen(apiKey: String)
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun fetchBranches(apiKey: String)
    fun fetchTripHistory(apiKey: String, tripID: String)
    fun fetchDirections(apiKey: String, origin: String, destination: String)
    fun updateTripStatus(apiKey: String, tripStatusID: String, tripID: String, remarks: String)
    fun getTripStatus(): LiveData<Resource<StatusResponse>>

}
