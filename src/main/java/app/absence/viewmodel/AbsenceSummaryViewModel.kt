/*
 * Provides the repository's absence list lazily, fetched once on first read.
 */
package app.absence.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.AbsenceRepository

class AbsenceSummaryViewModel( val absenceRepository: AbsenceRepository): ViewModel() {
    val summary by lazy {
        absenceRepository.getAbsenceList()
    }
}
