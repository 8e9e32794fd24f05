/*
 * Exposes TaskRepository's approveStatus and latestTaskDetail as given, each created on first
 * access and not wrapped.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class SummaryViewModel(private val taskRepository: TaskRepository) : ViewModel() {

    val approveStatus by lazy {
        taskRepository.approveStatus
    }

    val latestTaskDetail by lazy {
        taskRepository.latestTaskDetail
    }
}
