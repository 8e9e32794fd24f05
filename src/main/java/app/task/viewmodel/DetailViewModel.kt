package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class DetailViewModel(private val taskRepository: TaskRepository) : ViewModel() {
    val updateStatus by lazy {
        taskRepository.updateStatus
    }

    val deleteStatus by lazy {
        taskRepository.deleteStatus
    }
}
