package app.trip.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

class TripViewModel(val tripRepository: TripRepository) : ViewModel() {
    /**
     * Each repository call runs once, on first read, and its result is reused after that.
     */
    val tripDetail by lazy { tripRepository.getBranchesLiveData() }
    val tripList by lazy { tripRepository.getMibeRenData() }

    /** Loads the branches and the trips under way. */
    fun getTrip() {
        tripRepository.startTrip()
        tripRepository.fetchTrips()
    }

    /** Drops a finished trip from the trips under way. */
    fun finishTrip(tripID: String) = tripRepository.removeTrip(tripID)
}
