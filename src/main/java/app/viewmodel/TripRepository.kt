/*
 * Declares a trip repository contract in two halves: getters that hand out LiveData streams of
 * Resource-wrapped home, branch, trip and route data, and commands that return nothing. Because
 * the commands return Unit, their outcomes can reach callers only through the observed streams.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Direction
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.TripHistory

/** The trips' repository that the trip view models read: live trips, their status, route and log. */
interface TripRepository {
    fun getHomeDataLiveData(): LiveData<Resource<HomeData>>
    fun getBranchesLiveData(): LiveData<Resource<List<Branch>>>
    fun startTrip()
    fun getMibeRenData(): LiveData<Resource<MibeRen>>
    fun getTripStatusLiveData(): LiveData<Resource<StatusResponse>>
    fun getDirectionLiveData(): LiveData<Resource<Direction>>
    fun getTripHistoryLiveData(): LiveData<Resource<List<TripHistory>>>
    fun fetchTrip(apiKey: String, tripID: String)
    fun requestTripRoute(origin: String, destination: String)
    fun removeTrip(tripID: String)
    /**
     * All three parameters are Strings, with the status ID before the trip ID, so swapped
     * arguments still compile.
     */
    fun updateTripStatus(tripStatusID: String, tripID: String, remarks: String)
    fun fetchTrips()
    fun reloadHome()
}
