/*
 * Exposes five sources from the WorkforceApi. Each is read from the repository only on first
 * access and then cached for the ViewModel's lifetime.
 */
package app.landanix.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.WorkforceApi

class LandaNixViewModel(val historyRepository: WorkforceApi) :
    ViewModel() {

    val branchList by lazy {
        historyRepository.branches
    }
    val divisionList by lazy {
        historyRepository.divisions
    }
    val departmentList by lazy {
        historyRepository.departments
    }
    val positionList by lazy {
        historyRepository.positions
    }
    val employeeHistory by lazy {
        historyRepository.employees
    }
}
