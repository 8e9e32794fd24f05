package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class AssessmentDeleteViewModel(private val taskRepository: TaskRepository) : ViewModel() {

    val taskDetail by lazy {
        taskRepository.taskDetail
    }

    fun deleteAssessment(assessmentNo: String) {
        taskRepository.deleteTask(assessmentNo)
    }

    val completeStatus by lazy {
        taskRepository.completeStatus
    }

    val checkInStatus by lazy {
        taskRepository.checkInStatus
    }


}
