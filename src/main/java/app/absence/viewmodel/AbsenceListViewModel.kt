/*
 * Exposes absence data and actions for a list screen by delegating to AbsenceRepository.
 * pendingAbsences is built lazily on first read, so getStatus runs once per ViewModel and its
 * result goes through newValuesOnly; both functions return whatever the repository call returns.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.AbsenceRepository

class AbsenceListViewModel(val absenceRepository: AbsenceRepository):ViewModel() {
    val pendingAbsences by lazy { absenceRepository.getStatus().newValuesOnly() }

    fun cancelAbsence(absenceRequestNo: String) = absenceRepository.saveToken(absenceRequestNo)

    /**
     * Every argument is a String passed by position, so their order must match the repository
     * signature; a swap would still compile.
     */
    fun updateAbsenceStatus(absenceRequestNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fullMediaPath: String, requestStatusID: String, remarks: String) =
        absenceRepository.updateEmployee(absenceRequestNo, absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fullMediaPath, requestStatusID, remarks)
}
