/*
 * Callable that writes the given resource into CompanyViewModel's fuelResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostFResultAction(private val owner: CompanyViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.fuelResult.value = resource
    }
}
