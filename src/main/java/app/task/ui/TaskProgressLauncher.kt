/*
 * Opens TaskProgressActivity once task details are ready. It passes the item's position, the
 * assessment title, the details as Gson JSON and the closed flag as intent extras.
 */
package app.task.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.TaskDetails
import co.evnero.bosscompany.module.task.TaskDetailActivity
import co.evnero.bosscompany.module.task.TaskProgressActivity
import app.absence.callback.TaskDetailsCallback
import com.google.gson.Gson

class TaskProgressLauncher(private val activity: TaskDetailActivity) : TaskDetailsCallback {

    override fun onDetailsReady(taskDetails: TaskDetails) {
        val intent = Intent(activity, TaskProgressActivity::class.java)

        // indexOf matches by equals and returns -1 when taskDetails is not in taskDetailsList, so
        // the extra holds a string such as "2" or "-1".
        intent.putExtra(
            "TASK_POSITION",
            activity.taskDetailsList.indexOf(taskDetails).toString()
        )
        intent.putExtra("TASK_TITLE", activity.assessment.assessmentTitle)
        intent.putExtra("TASK_PROGRESS", Gson().toJson(taskDetails))
        intent.putExtra("IS_CLOSED", activity.isClosed)
        activity.startActivity(intent)
    }

}
