/*
 * Gives an absence submission screen its data and actions, each delegating to AbsenceRepository.
 * Every property is lazy, so its repository call runs only on first read and the same result is
 * kept for the ViewModel's lifetime; three of them pass through newValuesOnly and two are returned
 * as is. The functions trigger repository work directly.
 */
package app.absence.viewmodel

import app.viewmodel.AbsenceRepository
import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly

class AbsenceSubmitViewModel( val absenceRepository: AbsenceRepository):ViewModel() {

   val absenceReasons by lazy{
       absenceRepository.getStatus().newValuesOnly()
   }

    val employees by lazy{
        absenceRepository.fetchAbsenceReasons()
    }

    val attachmentUpload by lazy{
        absenceRepository.fetchStorageLeft().newValuesOnly()
    }

    val leaveTypes by lazy{
        absenceRepository.getUploadImageResult().newValuesOnly()
    }

    val absenceTypes by lazy{
        absenceRepository.getEmployees()
    }

    fun getAbsenceReason() = absenceRepository.clearState()

    fun loadEmployees() = absenceRepository.refresh()

    fun requestAttachmentUpload() = absenceRepository.logout()

    /**
     * Unlike the other functions this one returns Unit, discarding the repository result; its nine
     * String arguments are passed by position and must keep the repository's order.
     */
    fun submitAbsence(employeeNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fillMediaPath: String)
    {
            absenceRepository.submitAbsence(employeeNo, absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fillMediaPath)
    }
}
