/*
 * Invoking it sets the captured Employee Resource on the outer employeeLive through setValue.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee

class EmployeePostAction(val owner: EmployeeObserver, val value: Resource<Employee>) : Function0<Unit> {
    override fun invoke() {
        owner.outer.employeeLive.setValue(value)
    }
}
