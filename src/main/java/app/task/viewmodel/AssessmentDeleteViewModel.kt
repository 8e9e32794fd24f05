/*
 * Exposes TaskRepository's home data and its task detail, complete and check-in streams, and sends
 * assessment deletion to the repository.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TaskRepository

class AssessmentDeleteViewModel(val apiService: TaskRepository) : ViewModel() {

    /**
     * A getter, so getHomeData is called again on every read of homeData.
     */
    val homeData get() = apiService.getHomeData()

    /**
     * Assigned with = rather than by, so these properties are Lazy objects and callers read
     * .value.
     */
    val detailsLiveData = lazy {
        apiService.taskDetail.newValuesOnly()
    }

    fun deleteAssessment(assessmentNo: String) {
        apiService.deleteTask(assessmentNo)
    }

    val finishLiveData = lazy {
        apiService.completeStatus.newValuesOnly()
    }

    val closeLiveData = lazy {
        apiService.checkInStatus.newValuesOnly()
    }


}
