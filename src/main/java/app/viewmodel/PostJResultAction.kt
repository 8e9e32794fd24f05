/*
 * Callable that writes the given resource into LeaveViewModel's leaveResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostJResultAction(private val owner: LeaveViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.leaveResult.value = resource
    }
}
