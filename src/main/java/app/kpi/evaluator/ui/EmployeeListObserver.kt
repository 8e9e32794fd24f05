/*
 * Watches KPI list updates and, while no report is pending, finds the employee whose number
 * matches the activity's selected number and rebinds the screen to that employee.
 */
package app.kpi.evaluator.ui

import androidx.lifecycle.Observer
import co.evnero.bosscompany.data.response.KpiList
import co.evnero.bosscompany.module.kpi.dashboard.evaluator.KpiEvaluatorActivity

internal class EmployeeListObserver(private val activity: KpiEvaluatorActivity) : Observer<KpiList> {

    override fun onChanged(t: KpiList?) {
        if (activity.pendingReport == null) {
            val employeeList = t!!.employeeList
            val selectedEmployee = employeeList?.find { it.kpiEmployeeNo == activity.selectedEmployeeNo }
            // When no employee matches, the current selection and view stay as they are.
            if (selectedEmployee != null) {
                activity.selectedEmployee = selectedEmployee
                activity.bindEmployee()
            }
        }
    }
}
