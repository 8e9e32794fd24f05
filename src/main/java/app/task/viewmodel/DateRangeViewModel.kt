/*
 * Passes a from/to date pair to the repository's changeTaskStatus and exposes the repository's
 * tasks stream as given.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.TaskRepository

class DateRangeViewModel(val sessionManager: TaskRepository) : ViewModel() {

    fun filterByDate(fromDate: String, toDate: String) {
        sessionManager.changeTaskStatus(fromDate, toDate)
    }

    val tasksLiveData by lazy {
        sessionManager.tasks
    }


}
