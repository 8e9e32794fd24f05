package app.role.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Marks the employees in employeeNos on employeeList, offsetting each index by one for the header
 * row.
 */
class EmployeeListObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Rejected resources return before employeeList is replaced.
        if (!it.isValidResource(activity)) return else
            @Suppress("UNCHECKED_CAST")
            activity.employeeList =
                ArrayList(it!!.data!! as Collection<Employee>)
        // Empty employeeNos skips marking; the header index 0 is added only when every listed
        // employee matched.
        if (activity.employeeNos.isNotEmpty()) {
            // find the index of previously-selected employees from employeeNos
            // and copy the values to selectedEmployeeIdx
            activity.employeeList.forEachIndexed { index, any ->
                if (activity.employeeNos.contains((any as Employee).employeeNo)) {
                    // respect the header index...
                    // so that employee no index assumes (employeeForeach index) + 1
                    activity.selectedEmployeeIdx.add(index + 1)
                }
            }
            // if every employees are selected, header checkbox is selected too
            if (activity.selectedEmployeeIdx.size == activity.employeeList.size) activity.selectedEmployeeIdx.add(0)
        }
        // Called on every valid response, marked or not.
        activity.refreshSelections()
    }
}
