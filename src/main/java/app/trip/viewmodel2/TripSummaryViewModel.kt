/*
 * Exposes the repository's trip status live data, wrapped in newValuesOnly and created once on
 * first access.
 */
package app.trip.viewmodel2

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TripRepository

class TripSummaryViewModel(val repository: TripRepository) : ViewModel() {
    val updateTripStatusResult by lazy {
        repository.getTripStatusLiveData().newValuesOnly()
    }
}
