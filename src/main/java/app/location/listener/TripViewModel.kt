/*
 * Exposes three repository LiveData streams for trips, each fetched lazily on first access and
 * wrapped with newValuesOnly. tripSummary wraps the branches stream.
 */
package app.location.listener

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TripRepository

class TripViewModel(val tripRepository: TripRepository) : ViewModel() {

    val tripList by lazy {
        tripRepository.getTripHistoryLiveData().newValuesOnly()
    }

    val tripDetail by lazy {
        tripRepository.getDirectionLiveData().newValuesOnly()
    }

    val tripSummary by lazy {
        tripRepository.getBranchesLiveData().newValuesOnly()
    }
}
