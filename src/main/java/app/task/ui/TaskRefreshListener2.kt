/*
 * On a swipe-to-refresh gesture, calls the view model's deleteAssessment with the task's
 * assessment number, or with an empty string when it is null.
 */
package app.task.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.module.task.TaskDetailActivity

class TaskRefreshListener2(private val activity: TaskDetailActivity) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val assessmentNo = activity.taskDetails.assessmentNo ?: ""
        activity.viewModel.deleteAssessment(assessmentNo)
    }
}
