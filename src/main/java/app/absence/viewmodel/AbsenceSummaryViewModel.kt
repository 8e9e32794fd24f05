package app.absence.viewmodel

import app.viewmodel.AbsenceRepository
import i4.q.w

class AbsenceSummaryViewModel( val absenceRepository: AbsenceRepository): w() {
    val summary = lazy {
        absenceRepository.getAbsenceList()
    }
}
