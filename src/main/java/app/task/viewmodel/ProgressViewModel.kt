package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class ProgressViewModel(private val taskRepository: TaskRepository) : ViewModel() {


    val rejectStatus by lazy {
        taskRepository.rejectStatus
    }

    val checkOutStatus by lazy {
        taskRepository.checkOutStatus
    }

    val deleteStatus by lazy {
        taskRepository.deleteStatus
    }

    val storageLeft by lazy {
        taskRepository.storageLeft
    }

    val uploadImage by lazy {
        taskRepository.uploadImage
    }
}
