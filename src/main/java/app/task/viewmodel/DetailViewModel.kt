/*
 * Sends card assignment and card-detail updates to TaskRepository and exposes its update and
 * delete streams through newValuesOnly.
 */
package app.task.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.TaskRepository

class DetailViewModel(private val taskRepository: TaskRepository) : ViewModel() {
    val addCardStatus by lazy {
        taskRepository.updateStatus.newValuesOnly()
    }

    /**
     * deleteStatus is also read by ProgressViewModel.detailsState, so both observe the same
     * repository source.
     */
    val updateCardStatus by lazy {
        taskRepository.deleteStatus.newValuesOnly()
    }

    fun addCard(assessmentNo: String, names: List<String>) = taskRepository.assignTask(assessmentNo, names)

    /**
     * Goes to the same pauseTask call as ProgressViewModel.onSubmitFinishedProgress.
     */
    fun updateCardDetail(assessmentDetailNo: String, assessmentName: String, assessmentValue: String, remarks: String) =
        taskRepository.pauseTask(assessmentDetailNo, assessmentName, assessmentValue, remarks)
}
