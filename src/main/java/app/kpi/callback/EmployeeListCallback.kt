/*
 * Declares a callback that hands over one loaded KpiEmployeeList value.
 */
package app.kpi.callback

import co.evnero.bosscompany.data.response.KpiEmployeeList

interface EmployeeListCallback {
    fun onEmployeeListLoaded(employeeList: KpiEmployeeList)
}
