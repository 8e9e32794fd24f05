package app.role.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.api.Resource
import app.network.api.isValidResource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.module.role.ManageRoleActivity

/**
 * Turns the role's positionNos into selectedPositionIdx entries for positionList; index 0 is the
 * header checkbox.
 */
class PositionListObserver<T>(val activity: ManageRoleActivity): Observer<Resource<T>> {
    override fun onChanged(it: Resource<T>?) {
        // Indicators stop before validation, so failures clear them too.
        activity.findViewById<SwipeRefreshLayout>(R.id.roleRefreshSrl).isRefreshing = false
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        // it is only dereferenced after this check; a rejected resource leaves positionList as it
        // was.
        if (!it.isValidResource(activity)) return else
            @Suppress("UNCHECKED_CAST")
            activity.positionList =
                ArrayList(it!!.data!! as Collection<Position>)
        // the values of positionNos are set in setData(RoleDetails)
        if (activity.positionNos.isNotEmpty()) {
            // find the index of previously-selected positions from positionNos
            // and copy the values to selectedPositionIdx
            activity.positionList.forEachIndexed { index, any ->
                if (activity.positionNos.contains((any as Position).positionNo)) {
                    // respect the header index...
                    // so that position no index assumes (positionForeach index) + 1
                    activity.selectedPositionIdx.add(index + 1)
                }
            }
            // if every positions are selected, header checkbox is selected too
            if (activity.selectedPositionIdx.size == activity.positionList.size) activity.selectedPositionIdx.add(0)
        }
        // Runs whether or not any position matched.
        activity.refreshSelections()
    }
}
