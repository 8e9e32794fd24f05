package app.trip.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

/**
 * Each fetch runs only on first access, then is reused for this ViewModel's lifetime.
 */
class TripOverviewViewModel(private val tripRepository: TripRepository) : ViewModel() {
    val overview by lazy {
        tripRepository.fetchOverview()
    }

    val summary by lazy {
        tripRepository.fetchOverviewSummary()
    }
}
