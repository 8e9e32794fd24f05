package app.schedule.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.ScheduleRepository

class ScheduleViewModel constructor(
    val scheduleRepository: ScheduleRepository
) : ViewModel() {
    val upcomingSchedules by lazy {
        scheduleRepository.getUpcomingSchedules()
    }
    val pastSchedules by lazy {
        scheduleRepository.getPastSchedules()
    }
}
