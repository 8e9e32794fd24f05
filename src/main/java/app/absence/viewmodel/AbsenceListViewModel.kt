package app.absence.viewmodel

import app.viewmodel.AbsenceRepository
import i4.q.w

class AbsenceListViewModel(val absenceRepository: AbsenceRepository):w() {
    val pendingAbsences = lazy { absenceRepository.getStatus() }

}
