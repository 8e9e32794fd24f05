package app.viewmodel

import app.network.api.Resource

/**
 * A function value that hands the captured resource to employeeResult when it is invoked.
 */
class QueueResultAction(private val owner: EmployeeViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.employeeResult.k(resource)
    }
}
