/*
 * When invoked, stores value in taskListResult, then calls the outer refreshList after the store.
 */
package app.viewmodel

import app.network.api.Resource

class PostTaskListAction(
    val parent: TaskListParent,
    val value: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.outer.taskListResult.value = value
        parent.outer.refreshList()
    }
}
