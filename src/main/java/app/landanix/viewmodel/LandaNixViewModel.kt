package app.landanix.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

/**
 * Each list is fetched once, on first read; later reads return that same result.
 */
class LandaNixViewModel(private val historyRepository: WorkforceApi) :
    ViewModel() {

    val employeeHistory by lazy {
        historyRepository.getBranches()
    }
    val storageHistory by lazy {
        historyRepository.getDivisions()
    }
    val crmHistory by lazy {
        historyRepository.getDepartments()
    }
    val kpiHistory by lazy {
        historyRepository.getPositions()
    }
    val invoiceHistory by lazy {
        historyRepository.getEmployees()
    }
}
