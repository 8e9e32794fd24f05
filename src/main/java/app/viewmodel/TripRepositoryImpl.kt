/*
 * Connects the trip data source to callers. The init block subscribes for good to the source's
 * trip, branch, status, direction and history streams, and copies each value into a private
 * ResultLiveData that the getters hand out. Requests read the stored token from Preferences and do
 * nothing when it is null; fetchTrip uses the key it is given instead. Results arrive later
 * through those subscriptions. The trip list also feeds the home state's trip count, both on each
 * source update and after removeTrip.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.TripRepositorySource
import app.prefs.Preferences
import app.state.HomeDataState
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Direction
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MibeRen
import co.evnero.bosscompany.data.response.MibeRenDetails
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.TripHistory

class TripRepositoryImpl(
    private val tripDataSource: TripRepositorySource,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
) : TripRepository {

    /**
     * Holds the latest trip list from the source. removeTrip reads and edits it, so it must hold a
     * value with non-null data first.
     */
    private val tripLiveData = ResultLiveData<Resource<MibeRen>>()
    private val branchesLiveData = ResultLiveData<Resource<List<Branch>>>()
    private val homeDataLiveData = ResultLiveData<Resource<HomeData>>()
    private val statusLiveData = ResultLiveData<Resource<StatusResponse>>()
    private val directionLiveData = ResultLiveData<Resource<Direction>>()
    private val tripHistoryLiveData = ResultLiveData<Resource<List<TripHistory>>>()

    /**
     * observeForever must be called on the main thread, and nothing here removes these observers.
     * This object therefore has to be built on the main thread, and it stays subscribed for as
     * long as the sources live.
     */
    init {
        tripDataSource.getMibeRen().observeForever { res ->
            try {
                tripLiveData.setValue(res)
                // The value is published before the count. An error result with null data still
                // reaches observers, and the !! then throws, so the catch skips only the count
                // update.
                homeModel.setTripDataCount(res.data!!.data!!.size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getBranches().observeForever { res ->
            try {
                branchesLiveData.setValue(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        homeModel.getHomeLiveData().observeForever(HomeDataObserver)

        tripDataSource.getTripStatus().observeForever { status ->
            try {
                statusLiveData.setValue(status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getDirections().observeForever { direction ->
            try {
                directionLiveData.setValue(direction)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        tripDataSource.getTripHistory().observeForever { tripHistory ->
            try {
                tripHistoryLiveData.setValue(tripHistory)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getHomeDataLiveData(): LiveData<Resource<HomeData>> =
        homeDataLiveData

    object HomeDataObserver : Observer<HomeData?> {
        override fun onChanged(value: HomeData?) {
            // Only keeps the home data observed; the value is not used here
        }

    }

    override fun getBranchesLiveData(): LiveData<Resource<List<Branch>>> =
        branchesLiveData

    override fun startTrip() {
        // Requests only the branch list, which reaches branchesLiveData through the getBranches
        // subscription.
        getApiKey()?.let { apiKey ->
            tripDataSource.fetchBranches(apiKey)
        }
    }

    override fun getMibeRenData(): LiveData<Resource<MibeRen>> =
        tripLiveData

    override fun getTripStatusLiveData(): LiveData<Resource<StatusResponse>> =
        statusLiveData

    override fun getDirectionLiveData(): LiveData<Resource<Direction>> =
        directionLiveData

    override fun getTripHistoryLiveData(): LiveData<Resource<List<TripHistory>>> =
        tripHistoryLiveData

    /**
     * Uses the caller's key rather than the stored token. The history arrives through the
     * getTripHistory subscription.
     */
    override fun fetchTrip(apiKey: String, tripID: String) {
        tripDataSource.fetchTripHistory(apiKey, tripID)
    }

    override fun requestTripRoute(origin: String, destination: String) {
        getApiKey()?.let { apiKey ->
            tripDataSource.fetchDirections(apiKey, origin, destination)
        }
    }

    /**
     * Drops every entry whose tripID matches, then republishes the list and updates the count. For
     * example, with entries t1, t2, t1 and tripID t1, only t2 is left and the count becomes 1. The
     * !! operators throw, with no catch, if no list is loaded.
     */
    override fun removeTrip(tripID: String) = run {
        val currentTripData = tripLiveData.value!!.data!!
        val updatedList = ArrayList<MibeRenDetails>(currentTripData.data!!)

        // Walks the original list while removing from the copy, so the list being iterated never
        // changes partway through.
        currentTripData.data!!.map { detail ->
            if (detail.tripID == tripID) {
                updatedList.remove(detail)
            }
        }

        // Writes the new list into the same MibeRen object, so anyone holding the earlier value
        // also sees the shorter list.
        currentTripData.data = updatedList
        tripLiveData.setValue(Resource(currentTripData))
        homeModel.setTripDataCount(updatedList.size)
    }

    override fun updateTripStatus(tripStatusID: String, tripID: String, remarks: String) {
        getApiKey()?.let { apiKey ->
            tripDataSource.updateTripStatus(apiKey, tripStatusID, tripID, remarks)
        }
    }

    /**
     * Refetches the live trip list. The getMibeRen observer then publishes it and updates the
     * count.
     */
    override fun fetchTrips() {
        getApiKey()?.let { apiKey ->
            tripDataSource.fetchMibeRen(apiKey)
        }
    }

    /**
     * Returns null when no token is stored, which turns startTrip, requestTripRoute,
     * updateTripStatus and fetchTrips into no-ops.
     */
    private fun getApiKey(): String? = localStorage.token

    override fun reloadHome() {
        homeModel.refreshHomeData()
    }
}
