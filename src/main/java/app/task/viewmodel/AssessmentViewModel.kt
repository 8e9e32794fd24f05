package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class AssessmentViewModel(private val taskRepository: TaskRepository) : ViewModel() {

    val saveStatus by lazy {
        taskRepository.saveStatus
    }

    val employees by lazy {
        taskRepository.employees
    }

    val leaveStatus by lazy {
        taskRepository.leaveStatus
    }

}
