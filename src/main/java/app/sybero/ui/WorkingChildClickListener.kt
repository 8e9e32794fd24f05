/*
 * Opens WorkingDetailSheet when a child row is tapped. It finds the child through
 * activity.headerList and activity.childMap by position, keeps it as activity.historyDetail and
 * passes it as JSON under WORKING_DETAIL.
 */
package app.sybero.ui

import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import co.evnero.bosscompany.module.history.working.SybeRoActivity

class WorkingChildClickListener(private val activity: SybeRoActivity):ExpandableListView.OnChildClickListener{
    override fun onChildClick(
        view: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        activity.historyDetail = activity.childMap[activity.headerList[groupPosition]]!![childPosition]
        val bottomSheetDialog = WorkingDetailSheet()
        val bundle = Bundle()
        bundle.putString("WORKING_DETAIL", activity.gson.toJson(activity.historyDetail))
        bottomSheetDialog.arguments = bundle
        bottomSheetDialog.show(activity.supportFragmentManager, null)
        // Returning false reports the click as not consumed.
        return false
    }

}
