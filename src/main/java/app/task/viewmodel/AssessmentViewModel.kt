/*
 * Exposes three of TaskRepository's streams. Each is created on first access, and two are wrapped
 * with newValuesOnly.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TaskRepository

class AssessmentViewModel(val taskRepository: TaskRepository) : ViewModel() {

    val submitStatus by lazy {
        taskRepository.saveStatus.newValuesOnly()
    }

    /**
     * Unlike the other two, employees is returned without newValuesOnly.
     */
    val assessmentList by lazy {
        taskRepository.employees
    }

    val submitEditStatus by lazy {
        taskRepository.leaveStatus.newValuesOnly()
    }

}
