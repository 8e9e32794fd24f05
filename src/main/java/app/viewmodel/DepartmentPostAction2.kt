/*
 * Invoking it assigns the captured EmployeeDepartment Resource to the outer object's submitResult
 * and does nothing else.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.EmployeeDepartment

class DepartmentPostAction2(val owner: DepartmentObserver, val value: Resource<EmployeeDepartment>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.submitResult.value = value
    }
}
