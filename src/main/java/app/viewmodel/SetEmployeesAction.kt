/*
 * Posts a resource to the owner's employeesResult as an employee list when invoked; the generic
 * cast is unchecked.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee

internal class SetEmployeesAction(
    private val owner: EmployeesViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.employeesResult.postValue(resource as Resource<List<Employee>>)
    }
}
