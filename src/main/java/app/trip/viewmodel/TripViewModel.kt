package app.trip.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

class TripViewModel(val tripRepository: TripRepository) : ViewModel() {
    /**
     * Each repository call runs once, on first read, and its result is reused after that.
     */
    val tripDetail by lazy { tripRepository.getTripDetail() }
    val tripList by lazy { tripRepository.getTripList() }
}
