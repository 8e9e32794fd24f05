package app.absence.viewmodel

import app.viewmodel.AbsenceRepository
import i4.q.w

class AbsenceBaseViewModel( val absenceRepository: AbsenceRepository):w() {
}
