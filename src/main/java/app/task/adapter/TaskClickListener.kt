/*
 * Forwards a click on any view to the stored callback, passing the Task captured at construction.
 */
package app.task.adapter

import android.view.View
import co.evnero.bosscompany.data.response.Task

class TaskClickListener(
    val listener: (Task) -> Unit,
    val task: Task
): View.OnClickListener {
    override fun onClick(view: View?) {
        listener(task)
    }
}
