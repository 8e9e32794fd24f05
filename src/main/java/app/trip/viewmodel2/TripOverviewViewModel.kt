/*
 * Holds two lazily created streams from TripRepository: the branches live data wrapped in
 * newValuesOnly, and the home data live data as is. Each is requested once, on first read.
 */
package app.trip.viewmodel2

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TripRepository

class TripOverviewViewModel(val tripRepository: TripRepository) : ViewModel() {
    val overviewLiveData by lazy {
        tripRepository.getBranchesLiveData().newValuesOnly()
    }

    val roleLiveData by lazy {
        tripRepository.getHomeDataLiveData()
    }
}
