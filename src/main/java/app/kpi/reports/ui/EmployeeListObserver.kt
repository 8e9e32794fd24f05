/*
 * Handles a Resource emitted for KpiReportsFilterActivity by appending each returned Employee to
 * the activity's employeeList as a KpiEmployeeList, or by showing the error message in a
 * cancelable dialog. The activity owns the list, and this observer only adds to it and never
 * clears it, so repeated emissions accumulate entries.
 */
package app.kpi.reports.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.KpiEmployeeList
import co.evnero.bosscompany.module.kpi.reports.KpiReportsFilterActivity

class EmployeeListObserver<T>(private val activity: KpiReportsFilterActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<*>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Null emissions, or ones carrying neither data nor error, stop here after setGone has run
        // on loadingRl.
        if (response != null && (response.data != null || response.error != null)) {
            val errorMsg = response.getErrorMessage()
            if (errorMsg == null) {
                // A null or empty collection adds nothing, and evaluatorList is left null for each
                // added entry.
                val list = response.data as Collection<Employee>?
                if (!list.isNullOrEmpty()){
                    list.forEach {
                        activity.employeeList.add(
                            KpiEmployeeList(employeeName = it.employeeName, employeeNo = it.employeeNo, evaluatorList = null)
                        )
                    }
                }
            } else {
                val builder = AlertDialogBuilder(activity)
                builder.setTitle(activity.getString(R.string.request_error))
                builder.setMessage(errorMsg)
                builder.setCancelable(true)
                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.create().show()
            }
        }
    }
}
