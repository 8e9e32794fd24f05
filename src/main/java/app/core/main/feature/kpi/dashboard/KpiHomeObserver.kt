/*
 * On success, stores the employees. For the "edit" action it also rebuilds the picked employee
 * numbers, evaluator names and evaluator entries from the activity's kpiList, fills both summary
 * labels and refreshes the save button. Every emission hides the loading layer first, and errors
 * are shown as a dialog.
 */
package app.core.main.feature.kpi.dashboard

import app.network.api.showDialogError
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.KpiEvaluatorList
import co.evnero.bosscompany.module.kpi.dashboard.KpiManageActivity
import kotlinx.android.synthetic.main.activity_kpi_manage.*

/** The company's employees for the KPI form; when editing, the KPI's employees and evaluators are picked. */
class KpiHomeObserver<T>(private val activity: KpiManageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<List<Employee>>?
        activity.loadingRl.setGone()
        if (response?.data == null && response?.message == null) return
        val errorMsg = response.getErrorMessage()
        if (errorMsg != null) {
            showDialogError(activity, errorMsg)
            return
        }
        // Must run before the evaluator label below, which looks names up in this list.
        activity.employees = ArrayList(response.data!!)
        if (activity.action == "edit") {
            val kpiEmployees = activity.kpiList?.employeeList.orEmpty()
            activity.selectedEmployeeNos = ArrayList(kpiEmployees.mapNotNull { it.employeeNo })
            activity.selectedKpiEmployeeTv.text = kpiEmployees.joinToString(", ") { it.employeeName.orEmpty() }
            // Evaluators are gathered across all of the KPI's employees and deduplicated by user
            // name, so one evaluator shared by two employees appears once.
            activity.selectedEvaluatorNames = ArrayList(kpiEmployees.flatMap { it.evaluatorList.orEmpty() }
                .mapNotNull { it.evaluatorUserName }.distinct())
            // Each entry is built from the user name alone, with empty strings and null for the
            // other arguments.
            activity.evaluatorLists = ArrayList(activity.selectedEvaluatorNames.map { KpiEvaluatorList("", it, "", "", null) })
            // The company's own user name is shown as the company account; any other name shows
            // the matching employee's name, or the raw user name when no loaded employee has it.
            activity.selectedKpiEvaluatorTv.text = activity.selectedEvaluatorNames.joinToString(", ") { name ->
                if (activity.viewModel.getCompany()?.userName == name) activity.getString(R.string.company_account)
                else activity.employees.firstOrNull { it.userName == name }?.employeeName ?: name
            }
            activity.updateSaveButton()
        }
    }
}
