/*
 * Holds the upcoming and past schedule streams. Each is requested from the repository on first
 * read and reused for the rest of this view model's life.
 */
package app.schedule.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.ScheduleRepository

class ScheduleViewModel constructor(
    val scheduleRepository: ScheduleRepository
) : ViewModel() {
    val upcomingSchedules by lazy {
        scheduleRepository.getUpcomingSchedules().newValuesOnly()
    }
    val pastSchedules by lazy {
        scheduleRepository.getPastSchedules().newValuesOnly()
    }
}
