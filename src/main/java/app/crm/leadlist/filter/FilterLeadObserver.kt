/*
 * Fills the lead filter screen once the employee request answers. It hides the loading view, then
 * either shows the error in a dialog or stores the employees. It then seeds the activity's
 * selected employee, source and company numbers and date range from its filterRequest, defaulting
 * each list to everything available. It writes each row's summary text and only then attaches
 * FilterLeadClickListener instances with indices 0 to 4, for the employee, source, company and
 * date rows and the activate button.
 */
package app.crm.leadlist.filter

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.formatDateLong
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.crm.leadlist.filter.FilterLeadActivity
import unnamed.FilterLeadClickListener

class FilterLeadObserver(private val activity: FilterLeadActivity) : Observer<Resource<*>> {

    override fun onChanged(resource: Resource<*>?) {
        // Update your UI after the response is received
        setGone(activity.findViewById<RelativeLayout>(R.id.loadingRl))

        resource?.let {
            val error = it.errorMessage
            if (error != null) {
                AlertDialog.Builder(activity).run {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(error)
                    setCancelable(true)
                    // A null button listener just dismisses the dialog; on this path the rows get
                    // no click handlers.
                    setPositiveButton(activity.getString(R.string.close), null)
                    create()
                }.show()
            } else {
                // toMutableList on a collection yields an ArrayList, which the cast on the next
                // line depends on.
                val employees : List<Employee> = (it.data as Collection<Employee>).toMutableList()
                activity.employees = employees as ArrayList<Employee>
                // The filter's list is stored without copying, unlike sources and companies below,
                // so the activity and the filter request share one list.
                val selectedNos : ArrayList<String>? = activity.filterRequest?.employeeNos
                activity.selectedEmployeeNos = selectedNos

                // With no earlier choice, every employee starts selected; a null employeeNo throws
                // here.
                if (selectedNos == null) {
                    val list = arrayListOf<String>()
                    activity.selectedEmployeeNos = list
                    for (employee: Employee in activity.employees) {
                        list.add(employee.employeeNo!!)
                    }
                }

                val selectedEmployeeNos = activity.selectedEmployeeNos
                val employeeTv = activity.findViewById<TextView>(R.id.filterSelectedEmployeeTv)
                // Only counts are compared. With 5 employees, 5 selected numbers show the
                // all-selected text, while 3 of 5 show "3 " plus the selected string.
                if (selectedEmployeeNos != null && selectedEmployeeNos.size == activity.employees.size)
                    employeeTv.text = activity.getString(R.string.all_selected)
                else
                    employeeTv.text = StringBuilder().append(selectedEmployeeNos?.size).append(" ").append(activity.getString(R.string.selected)).toString()

                activity.findViewById<RelativeLayout>(R.id.filterEmployeeRl).setOnClickListener(FilterLeadClickListener(0, activity))

                val sourceNos = activity.filterRequest?.leadSourceNos
                if (sourceNos != null) {
                    // Copied, so later edits to selectedSourceNos leave the filter request's list
                    // unchanged.
                    activity.selectedSourceNos = arrayListOf<String>().apply { addAll(sourceNos) }
                    val sourceSize = activity.selectedSourceNos.size
                    val leadSourceList = activity.viewModel.crmData?.leadSource
                    val sourceTv = activity.findViewById<TextView>(R.id.filterSelectedSourceTv)
                    // If source data is null, or the count falls short of it, the label shows "N
                    // selected" instead.
                    if (leadSourceList != null && sourceSize == leadSourceList.size)
                        sourceTv.text = activity.getString(R.string.all_selected)
                    else
                        sourceTv.text = StringBuilder().append(activity.selectedSourceNos.size).append(" ").append(activity.getString(R.string.selected)).toString()
                } else {
                    // A fresh list, as for employees: the cached and the reloaded employee list both arrive here.
                    activity.selectedSourceNos = arrayListOf<String>().apply { activity.viewModel.crmData?.leadSource?.forEach { leadSource -> add(leadSource.leadSourceNo) } }
                }

                val companyNos = activity.filterRequest?.leadCompanyNos
                if (companyNos != null) {
                    // Companies follow the same copy-and-count rule as sources.
                    activity.selectedCompanyNos = arrayListOf<String>().apply { addAll(companyNos) }
                    val companiesSize = activity.selectedCompanyNos.size
                    val leadCompanyList = activity.viewModel.crmData?.leadCompanyList
                    val companyTv = activity.findViewById<TextView>(R.id.filterSelectedCompanyTv)
                    if (leadCompanyList != null && companiesSize == leadCompanyList.size)
                        companyTv.text = activity.getString(R.string.all_selected)
                    else
                        companyTv.text = StringBuilder().append(activity.selectedCompanyNos.size).append(" ").append(activity.getString(R.string.selected)).toString()
                } else {
                    // With no earlier company choice, all known companies start selected, or none
                    // if crmData is null. The label keeps its layout text.
                    activity.selectedCompanyNos = arrayListOf<String>().apply { activity.viewModel.crmData?.leadCompanyList?.forEach { leadCompany -> add(leadCompany.leadCompanyNo) } }
                }

                activity.findViewById<RelativeLayout>(R.id.filterSourceRl).setOnClickListener(FilterLeadClickListener(1, activity))
                activity.findViewById<RelativeLayout>(R.id.filterCompanyRl).setOnClickListener(FilterLeadClickListener(2, activity))

                val fromDate = activity.filterRequest?.fromDate
                activity.fromDate = fromDate
                val toDate = activity.filterRequest?.toDate
                activity.toDate = toDate

                // The range label is written only when both ends exist, as "<from> - <to>" through
                // formatDateLong. Otherwise it keeps its layout text.
                if (fromDate != null && toDate != null) {
                    val dateTv = activity.findViewById<TextView>(R.id.filterSelectedDateTv)
                    dateTv.text = StringBuilder().append(formatDateLong(fromDate)).append(" - ").append(formatDateLong(toDate)).toString()
                }

                activity.findViewById<RelativeLayout>(R.id.filterDateRl).setOnClickListener(FilterLeadClickListener(3, activity))
                activity.findViewById<Button>(R.id.activateFilterBt).setOnClickListener(FilterLeadClickListener(4, activity))
            }
        }
    }
}
