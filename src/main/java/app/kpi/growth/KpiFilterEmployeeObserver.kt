/*
 * Handles the employee list result for the KPI growth filter screen: it hides the loading overlay,
 * then either shows the error as a toast or stores the loaded employees on the activity. If the
 * view model's saved filter state holds a non-empty employee list, that list becomes the
 * activity's selection and a summary label is built from the matching names. Last, the save button
 * is enabled only when a template, periods and employees are all selected. The period and template
 * observers run the same check, so the button follows whichever of the three results arrives last.
 */
package app.kpi.growth

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.styleDisabledButton
import app.network.api.styleEnabledButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.kpi.growth.KpiGrowthFilterActivity

class KpiFilterEmployeeObserver(val activity: KpiGrowthFilterActivity) : Observer<Resource<List<Employee>>> {
    override fun onChanged(values: Resource<List<Employee>>?) {
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        values?.apply {
            // An error message wins, and the employee data is stored only when getErrorMessage
            // returns null.
            getErrorMessage()?.let { error ->
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
            } ?: run {
                activity.employees = ArrayList(values.data)

                activity.getViewModel().getFilterState()?.employees?.let { employees ->
                    if (employees.isNotEmpty()) {
                        activity.selectedEmployees = ArrayList(employees)

                        activity.findViewById<TextView>(R.id.selectedKpiEmployeeTv).text =
                            when (activity.selectedEmployees.size) {
                                // Selected entries are employee numbers, matched against the
                                // loaded list to find display names; a number with no match gives
                                // a null name.
                                1 -> activity.employees.find { it.employeeNo == activity.selectedEmployees[0] }?.employeeName
                                2 -> buildString {
                                    append(activity.employees.find { it.employeeNo == activity.selectedEmployees[0] }?.employeeName)
                                    append(", ")
                                    append(activity.employees.find { it.employeeNo == activity.selectedEmployees[1] }?.employeeName)
                                }
                                0 -> buildString { "" }
                                else -> buildString {
                                    append(activity.employees.find { it.employeeNo == activity.selectedEmployees[0] }?.employeeName)
                                    append(", ")
                                    append(activity.employees.find { it.employeeNo == activity.selectedEmployees[1] }?.employeeName)
                                    append(" + ")
                                    // For 5 selected employees this appends 3, so the label reads
                                    // the first name, the second name, then "+ 3" and the more
                                    // string.
                                    append(activity.selectedEmployees.size - 2)
                                    append(' ')
                                    append(activity.getString(R.string.more))
                                }
                            }
                    }
                }

                val kpiFilterSaveBt = activity.findViewById<Button>(R.id.kpiFilterSaveBt)
                if (activity.selectedTemplate != null &&
                    activity.selectedPeriods?.isNotEmpty() == true &&
                    activity.selectedEmployees?.isNotEmpty() == true
                ) styleEnabledButton(kpiFilterSaveBt) else styleDisabledButton(kpiFilterSaveBt)
            }
        }
    }
}
