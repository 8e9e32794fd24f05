/*
 * Applies a task-detail response to TaskDetailActivity. Every result hides the loading overlay and
 * stops the swipe-refresh spinner. A Resource error or a non-empty error field is shown in a
 * dialog. On success, the detail list is stored on the activity and on its taskDetails, then a new
 * TaskDetailAdapter, built with a TaskProgressLauncher, is set on taskRv.
 */
package app.task.ui

import android.content.Context
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.setGone
import app.task.adapter.TaskDetailAdapter
import app.network.api.showContextButtonDialog
import app.network.api.showSuccessDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.module.task.TaskDetailActivity

class TaskDetailsObserver2<T>(val activity: TaskDetailActivity) : Observer<T> {
    override fun onChanged(it: T) {
        it as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Cleared before any check, so the spinner stops even when the result is dropped or is an
        // error.
        activity.findViewById<SwipeRefreshLayout>(R.id.taskSrl).isRefreshing = false
        var isOK = true
        val context: Context = activity

        if (it?.data == null && it?.message == null) {
            isOK = false
        } else if (it?.errorMessage != null) {
            showContextButtonDialog(context, it!!.errorMessage!!)
            isOK = false
        }

        if (isOK) {
            val data = it?.data as StatusResponseTaskDetail?

            if (data != null) {
                if (data.error != "") {
                    val errorMessage = data.error ?: ""
                    showContextButtonDialog(context, errorMessage)
                    return
                }

                // Null details become an empty list, so the adapter is rebuilt empty instead of
                // skipped, and both activity fields refer to the same list.
                activity.details = data.details ?: listOf()
                activity.taskDetails.details = activity.details

                val adapter = TaskDetailAdapter(activity, activity.details, TaskProgressLauncher(activity))
                activity.findViewById<RecyclerView>(R.id.taskRv).adapter = adapter
            }
        }
    }
}
