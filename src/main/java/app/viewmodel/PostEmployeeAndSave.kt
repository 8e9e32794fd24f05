package app.viewmodel

import co.evnero.bosscompany.data.response.Employee

/**
 * A lambda class to set live data state of [ProfileRepository.employee] live data with
 * the received parameter. Will also set a non-null value to the local storage.
 *
 * @param result the received [Employee].
 */
class PostEmployeeAndSave(
    val outer: ProfileRepository.EmployeeObserver,
    val result: Employee?
) : () -> Unit {
    override fun invoke() {
        outer.outer.employee.k(result)
        result?.let {
            outer.outer.localStorage.setEmployee(it)
        }
    }
}
