/*
 * Callable that writes the given resource into ProfileViewModel's pinResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostRHResultAction(private val owner: ProfileViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.pinResult.value = resource
    }
}
