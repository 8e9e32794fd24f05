/*
 * Requests branches from the repository once, on the first read of locations, and keeps that
 * result.
 */
package app.location.listener

import androidx.lifecycle.ViewModel
import app.viewmodel.BranchRepository

class LocationViewModel(val locationRepository: BranchRepository) : ViewModel() {

    val locations by lazy {
        locationRepository.getBranches()
    }
}
