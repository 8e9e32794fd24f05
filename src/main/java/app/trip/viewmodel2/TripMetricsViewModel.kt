/*
 * Exposes the repository's MibeRen data, fetched lazily on first read and then reused for the life
 * of the view model.
 */
package app.trip.viewmodel2

import androidx.lifecycle.ViewModel
import app.viewmodel.TripRepository

class TripMetricsViewModel(val tripRepository: TripRepository) : ViewModel() {
    val tripsLiveData
            by lazy {
                tripRepository.getMibeRenData()
            }

}
