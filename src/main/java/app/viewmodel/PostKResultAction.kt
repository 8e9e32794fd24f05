/*
 * Callable that writes the given resource into LeaveViewModel's leaveTypeResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostKResultAction(private val owner: LeaveViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.leaveTypeResult.value = resource
    }
}
