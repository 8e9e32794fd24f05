/*
 * Handles each emitted task history result by stopping the loading and refresh indicators, then
 * either showing an error dialog or rendering the list. A successful result is stored in
 * activity.tasks. When that list is non-empty it goes to a TaskAdapter whose item clicks open the
 * detail sheet through TaskDetailOpener; when it is empty, the empty-state image replaces the
 * RecyclerView.
 */
package app.task.history

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity
import app.network.api.Resource
import app.network.api.setGone
import app.task.history.adapter.TaskAdapter

// Observer untuk mengambil data dari Live Data Task History.
class TaskHistoryObserver<T>(private val activity: TaskHistoryActivity) : Observer<T> {
    // START: onChanged
    override fun onChanged(it: T) {
        // A value that is not a Resource throws at this cast, while a null value skips everything
        // after the indicator reset.
        val data = it as Resource<List<Task>>?
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        // The indicators are cleared before the data is inspected, so they stop even for null or
        // error results.
        loadingRl.setGone()
        val taskSrl = activity.findViewById<SwipeRefreshLayout>(R.id.taskSrl)
        taskSrl.isRefreshing = false
        data?.run {
            // An error message takes priority, and the list and its visibility stay as they were.
            if (errorMessage != null) {
                val message = errorMessage!!
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            }
            else {
                activity.tasks = this.data!!
                if (activity.tasks.isNullOrEmpty()) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.taskRv).visibility = View.GONE
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.taskRv).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.taskRv).adapter =
                        TaskAdapter(
                            activity,
                            activity.tasks,
                            TaskDetailOpener(activity)
                        )
                }
            }
        }
    }
    // END: onChanged
}
