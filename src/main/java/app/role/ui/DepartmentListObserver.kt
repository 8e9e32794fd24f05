package app.role.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Loads departmentList and marks the departments saved in departmentNos, shifting each by one for
 * the header row.
 */
class DepartmentListObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // A rejected resource returns here after the indicators are hidden; nothing else changes.
        if (!it.isValidResource(activity)) return else
            @Suppress("UNCHECKED_CAST")
            activity.departmentList =
                ArrayList(it!!.data!! as Collection<Department>)
        // Example: four departments, all saved, give indexes 1 to 4 and then 0 for the header.
        if (activity.departmentNos.isNotEmpty()) {
            // find the index of previously-selected departments from departmentNos
            // and copy the values to selectedDepartmentIdx
            activity.departmentList.forEachIndexed { index, any ->
                if (activity.departmentNos.contains((any as Department).departmentNo)) {
                    // respect the header index...
                    // so that department no index assumes (departmentForeach index) + 1
                    activity.selectedDepartmentIdx.add(index + 1)
                }
            }
            // if every departments are selected, header checkbox is selected too
            if (activity.selectedDepartmentIdx.size == activity.departmentList.size) activity.selectedDepartmentIdx.add(0)
        }
        activity.refreshSelections()
    }
}
