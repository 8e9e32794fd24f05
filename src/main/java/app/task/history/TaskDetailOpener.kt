package app.task.history

import android.os.Bundle
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.module.history.task.TaskHistoryActivity
import app.task.history.listener.OnTaskClickListener

// ClickListener untuk membuka BottomSheet saat item Task di card diklik.
class TaskDetailOpener(private val activity: TaskHistoryActivity):
    OnTaskClickListener {
    // START: onTaskClicked
    override fun onTaskClicked(task: Task) {
        val bottomSheet = TaskDetailSheet()
        val bundle = Bundle().apply {
            // The task travels as JSON under the TASK_DETAILS key, which TaskDetailSheet reads
            // back and parses into a Task.
            putString("TASK_DETAILS", activity.gson.toJson(task))
        }
        bottomSheet.arguments = bundle
        bottomSheet.show(activity.supportFragmentManager, null)
    }
    // END: onTaskClicked
}
