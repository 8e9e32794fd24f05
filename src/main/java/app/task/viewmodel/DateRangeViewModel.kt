package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class DateRangeViewModel(private val taskRepository: TaskRepository) : ViewModel() {

    fun filterByDate(fromDate: String, toDate: String) {
        taskRepository.changeTaskStatus(fromDate, toDate)
    }

    val tasks by lazy {
        taskRepository.tasks
    }


}
