/*
 * Writes the same result object to both featureLive and resourceLive on EmployeeViewModel.
 */
package app.viewmodel

import app.network.api.Resource

class SetFAndG(
    private val owner: EmployeeViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.featureLive.value = response
        owner.resourceLive.value = response
    }
}
