/*
 * ViewModel holding an AbsenceRepository, with no behaviour of its own.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.AbsenceRepository

class AbsenceBaseViewModel( val absenceRepository: AbsenceRepository):ViewModel() {
}
