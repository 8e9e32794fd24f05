/*
 * When invoked, stores value in the outer employeeListResult, replacing what it held.
 */
package app.viewmodel

import app.network.api.Resource

class PostEmployeeListAction(
    val parent: EmployeeListParent,
    val value: Resource<*>
) : () -> Unit {
    override fun invoke() {
        parent.outer.employeeListResult.value = value
    }
}
