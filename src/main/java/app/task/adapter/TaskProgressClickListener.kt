/*
 * Forwards a click on any view to the stored callback, passing the TaskProgress captured at
 * construction.
 */
package app.task.adapter

import android.view.View
import co.evnero.bosscompany.data.response.TaskProgress

class TaskProgressClickListener(
    val listener: (TaskProgress) -> Unit,
    val progress: TaskProgress
): View.OnClickListener {
    override fun onClick(view: View?) {
        listener(progress)
    }
}
