package app.trip.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

class TripSummaryViewModel(private val tripRepository: TripRepository) : ViewModel() {
    /**
     * Fetched on first access only and cached while this ViewModel lives.
     */
    val summary by lazy {
        tripRepository.fetchTripSummary()
    }
}
