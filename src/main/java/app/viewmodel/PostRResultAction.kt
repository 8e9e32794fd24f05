/*
 * Callable that writes the given resource into StaffViewModel's staffResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostRResultAction(private val owner: StaffViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.staffResult.value = resource
    }
}
