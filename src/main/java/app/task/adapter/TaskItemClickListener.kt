/*
 * Relays a click on a task-detail card to the adapter's listener through onDetailsReady, passing
 * the TaskDetails captured when the card was bound.
 */
package app.task.adapter

import android.view.View
import co.evnero.bosscompany.data.response.TaskDetails

class TaskItemClickListener(
    private val adapter: TaskDetailAdapter,
    private val details: TaskDetails
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener.onDetailsReady(details)
    }
}
