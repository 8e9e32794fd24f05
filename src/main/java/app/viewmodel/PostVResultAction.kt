/*
 * Callable that writes the given resource into CompanyViewModel's vehicleResult when run.
 */
package app.viewmodel

import app.network.api.Resource

class PostVResultAction(private val owner: CompanyViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.vehicleResult.value = resource
    }
}
