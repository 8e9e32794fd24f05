/*
 * Posts a resource to the owner's departmentsResult as a department list; the generic cast is
 * unchecked beyond Resource itself.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Department

internal class SetDepartmentsAction2(
    private val owner: DepartmentListViewModel,
    private val resource: Resource<*>
) : () -> Unit {
    override fun invoke() {
        owner.departmentsResult.postValue(resource as Resource<List<Department>>)
    }
}
