/*
 * Callable that writes the given resource into ProfileViewModel's photoResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostQResultAction(private val owner: ProfileViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.photoResult.value = resource
    }
}
