/*
 * Handles a tap on a task row: a task whose details are null or empty only shows a short toast,
 * and only a task with at least one detail is passed to the adapter's listener.
 */
package app.task.history.adapter

import android.view.View
import android.widget.Toast

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Task

class TaskClickListener(private val adapter: TaskAdapter, private val task: Task) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (task.details.isNullOrEmpty()){
            Toast.makeText(adapter.context, R.string.this_task_has_no_task_details,Toast.LENGTH_SHORT).show()
        }else{
            adapter.listener.onTaskClicked(task)
        }
    }
}
