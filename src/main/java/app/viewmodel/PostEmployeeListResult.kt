package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that will set the state of employee lists.
 *
 * @param it a state of employee lists received from the data source.
 */
class PostEmployeeListResult(
    val outer: EmployeeRequestRepository.EmployeeListObserver,
    val it: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.employeeList.k(it)
    }
}
