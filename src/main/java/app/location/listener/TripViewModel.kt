package app.location.listener

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

class TripViewModel(private val tripRepository: TripRepository) : ViewModel() {

    /**
     * lazy runs the repository call once, on first access. Later reads return that same result.
     */
    val tripList by lazy {
        tripRepository.getTripList()
    }

    val tripDetail by lazy {
        tripRepository.getTripDetail()
    }

    val tripSummary by lazy {
        tripRepository.getTripSummary()
    }
}
