package app.role.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Same scheme as branches: list position i becomes checkbox index i + 1, and 0 stands for the
 * header.
 */
class DivisionListObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        // Cleared first so a response rejected by the validity check still stops the spinner.
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        if (!it.isValidResource(activity)) return else
            @Suppress("UNCHECKED_CAST")
            activity.divisionList =
                ArrayList(it!!.data!! as Collection<Division>)
        // Matches only if setData filled divisionNos before this list arrived.
        if (activity.divisionNos.isNotEmpty()) {
            // find the index of previously-selected divisions from divisionNos
            // and copy the values to selectedDivisionIdx
            activity.divisionList.forEachIndexed { index, any ->
                if (activity.divisionNos.contains((any as Division).divisionNo)) {
                    // respect the header index...
                    // so that division no index assumes (divisionForeach index) + 1
                    activity.selectedDivisionIdx.add(index + 1)
                }
            }
            // if every divisions are selected, header checkbox is selected too
            if (activity.selectedDivisionIdx.size == activity.divisionList.size) activity.selectedDivisionIdx.add(0)
        }
        activity.refreshSelections()
    }
}
