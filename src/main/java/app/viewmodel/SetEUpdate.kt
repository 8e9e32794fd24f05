/*
 * Sets EmployeeViewModel's employeeLive to the given result without triggering anything else.
 */
package app.viewmodel

import app.network.api.Resource

class SetEUpdate(
    private val owner: EmployeeViewModel,
    private val response: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        owner.employeeLive.value = response
    }
}
