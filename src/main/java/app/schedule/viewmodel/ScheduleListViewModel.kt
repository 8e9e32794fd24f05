/*
 * Supplies the schedule list screen with its schedules and summary streams, each requested from
 * the repository on first access. Only summary goes through newValuesOnly.
 */
package app.schedule.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.ScheduleRepository

class ScheduleListViewModel constructor(
    val scheduleRepository: ScheduleRepository
) : ViewModel() {
    val schedules by lazy {
        scheduleRepository.getSchedules()
    }
    val summary by lazy {
        scheduleRepository.getSummary().newValuesOnly()
    }
}
