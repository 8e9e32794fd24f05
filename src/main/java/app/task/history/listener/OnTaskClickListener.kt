/*
 * Callback that TaskClickListener calls with a task only when that task has at least one detail.
 */
package app.task.history.listener

import co.evnero.bosscompany.data.response.Task

interface OnTaskClickListener {
    fun onTaskClicked(task : Task)
}
