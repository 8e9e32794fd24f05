/*
 * Backs the task progress screen. It forwards new, edited and finished progress submissions to
 * TaskRepository and exposes five repository streams through newValuesOnly. Each stream is created
 * on first access. New and edited submissions carry a list of media ids, and the edited form also
 * takes the historyNo of the entry being changed.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TaskRepository

class ProgressViewModel(val apiService: TaskRepository) : ViewModel() {


    val progressState by lazy {
        apiService.rejectStatus.newValuesOnly()
    }

    val saveState by lazy {
        apiService.checkOutStatus.newValuesOnly()
    }

    val detailsState by lazy {
        apiService.deleteStatus.newValuesOnly()
    }

    val storageState by lazy {
        apiService.storageLeft.newValuesOnly()
    }

    val uploadState by lazy {
        apiService.uploadImage.newValuesOnly()
    }

    /**
     * New and edited progress call different repository methods, addTaskNote and submitTaskReport.
     */
    fun onSubmitNewProgress(assessmentNo: String, detailNo: String, progress: String, remarks: String, mediaIds: List<String>) =
        apiService.addTaskNote(assessmentNo, detailNo, progress, remarks, mediaIds)

    fun onSubmitEditedProgress(historyNo: String, assessmentNo: String, detailNo: String, progress: String, remarks: String, mediaIds: List<String>) =
        apiService.submitTaskReport(historyNo, assessmentNo, detailNo, progress, remarks, mediaIds)

    /**
     * Finished progress goes to pauseTask without media ids, the same call that
     * DetailViewModel.updateCardDetail uses.
     */
    fun onSubmitFinishedProgress(detailNo: String, name: String, value: String, remarks: String) =
        apiService.pauseTask(detailNo, name, value, remarks)

    /** Checks the storage left before a picked photo is uploaded (StorageUploadObserver). */
    fun onImageSelected() = apiService.refreshTasks()
}
