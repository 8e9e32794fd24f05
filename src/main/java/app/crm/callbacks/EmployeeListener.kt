/*
 * Callback contract for reporting the employee the user picked from a list.
 */
package app.crm.callbacks

import co.evnero.bosscompany.data.response.Employee

interface EmployeeListener {
    fun onEmployeeSelected(employee: Employee)
}
