package app.role.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Maps the role's saved branchNos onto branchList checkbox indexes, where index 0 is the header.
 */
class BranchListObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // Example: three branches with the first and third saved give indexes 1 and 3; all three
        // saved give 1, 2, 3 and header 0.
        if (!it.isValidResource(activity)) return else
            @Suppress("UNCHECKED_CAST")
            activity.branchList =
                ArrayList(it!!.data!! as Collection<Branch>)
        // the values of branchNos are set in setData(RoleDetails)
        if (activity.branchNos.isNotEmpty()) {
            // find the index of previously-selected branches from branchNos
            // and copy the values to selectedBranchIdx
            activity.branchList.forEachIndexed { index, any ->
                if (activity.branchNos.contains((any as Branch).branchNo)) {
                    // respect the header index...
                    // so that branch no index assumes (branchForeach index) + 1
                    activity.selectedBranchIdx.add(index + 1)
                }
            }
            // if every branches are selected, header checkbox is selected too
            if (activity.selectedBranchIdx.size == activity.branchList.size) activity.selectedBranchIdx.add(0)
        }
        // Runs even when nothing was marked.
        activity.refreshSelections()
    }
}
