/*
 * Handles task-detail responses for TaskProgressActivity. A failed or rejected response, or a
 * server error string, opens an error dialog; otherwise the selected detail is stored in
 * taskDetails before updateUi redraws.
 */
package app.task.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.module.task.TaskProgressActivity

class TaskDetailsObserver<T>(private val activity: TaskProgressActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<StatusResponseTaskDetail>?

        if (response == null || !activity.safeObserve(response)) {
            response?.errorMessage?.let {
                activity.showErrorDialog(it)
            }
        } else if (response.data != null) {
            val statusResponseTaskDetail = response.data
            if (statusResponseTaskDetail.error != "") {
                // A null error also differs from "" and is passed on as an empty string.
                val errorMessage = statusResponseTaskDetail.error ?: ""
                activity.showErrorDialog(errorMessage)
            } else {
                if (activity.taskPosition.isNotEmpty()) {
                    // taskPosition holds a decimal index, so "2" selects the third detail; a null
                    // details list or entry returns early and skips updateUi.
                    val detail =
                        statusResponseTaskDetail.details?.get(activity.taskPosition.toInt())
                            ?: return
                    activity.taskDetails = detail
                }

                activity.updateUi()
            }
        }
    }
}
