/*
 * Callable that writes the given resource into ProfileViewModel's passwordResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostSDResultAction(private val owner: ProfileViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.passwordResult.value = resource
    }
}
