package app.absence.viewmodel

import app.viewmodel.AbsenceRepository
import i4.q.w

class AbsenceSubmitViewModel( val absenceRepository: AbsenceRepository):w() {

   val absenceReasons = lazy{
       absenceRepository.getStatus()
   }

    val employees = lazy{
        absenceRepository.fetchAbsenceReasons()
    }

    val approvers = lazy{
        absenceRepository.fetchStorageLeft()
    }

    val leaveTypes = lazy{
        absenceRepository.getUploadImageResult()
    }

    val absenceTypes = lazy{
        absenceRepository.getEmployees()
    }

    fun submitAbsence(employeeNo: String, absenceReasonNo: String, fromDate: String, toDate: String, fromTime: String, toTime: String, description: String, mediaID: String, fillMediaPath: String)
    {
            absenceRepository.submitAbsence(employeeNo, absenceReasonNo, fromDate, toDate, fromTime, toTime, description, mediaID, fillMediaPath)
    }
}
