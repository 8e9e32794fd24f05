/*
 * Callback through which the adapter's rows report which department was tapped.
 */
package app.department.view

import co.evnero.bosscompany.data.response.Department

interface DepartmentSelectListener {
    fun select(department: Department)
}
