/*
 * Reacts to each repository response by hiding the loading overlay and logging the data as JSON.
 * It then either shows an error dialog or rebuilds the department list. A usable response replaces
 * the activity's department list and adapter and toggles the empty-state image. If the activity
 * was opened to create a department, it clears that request and either clicks the add button or
 * shows a no-permission toast.
 */
package app.department.view

import android.widget.RelativeLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network.api.Resource
import app.network.api.errorMessage
import app.network.api.makeVisible
import app.network.api.setGone
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.helper.enums.FavoritesFeature
import co.evnero.bosscompany.module.department.DepartmentActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.lifecycle.Observer

class DepartmentResponseObserver(private val activity: DepartmentActivity) : Observer<Resource<*>> {

    override fun onChanged(response: Resource<*>) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()
        com.orhanobut.logger.Logger.d("DepartmentActivity getDepartmentResponse() " + Gson().toJson(response.data))
        // A response goes through only when it carries data or a message and has no error message.
        // For example, null data with a null message changes nothing, and a non-null error message
        // shows a dialog instead.
        var isEligible = true
        if (response.data == null && response.message == null) isEligible = false
        else if (response.errorMessage != null) {
            val dialogBuilder = AlertDialog.Builder(activity)
            dialogBuilder.setTitle(activity.getString(R.string.request_error))
            dialogBuilder.setMessage(response.errorMessage!!)
            dialogBuilder.setCancelable(true)
            dialogBuilder.setPositiveButton(R.string.close, null).show()
            isEligible = false
        }
        if (isEligible) {
            // The data is cast to a list of departments; a null list leaves the screen as it was.
            val departments = response.data as MutableList<Department>?
            if (departments != null) {
                activity.departments = departments
                // A new adapter is built on each response rather than refreshing the old one, and
                // it is stored on the activity so other listeners read the current list.
                activity.adapter = DepartmentAdapter(activity.departments, DepartmentSelectHandler(activity))
                activity.findViewById<RecyclerView>(R.id.departmentRv).adapter = activity.adapter
                if (activity.adapter.getItemCount() == 0) {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).makeVisible()
                } else {
                    activity.findViewById<ConstraintLayout>(R.id.emptyImageCl).setGone()
                }
                if (activity.favoritesFeature == FavoritesFeature.CREATE_DEPARTMENT) {
                    // The request is cleared before acting, so a later response does not open the
                    // add dialog again.
                    activity.favoritesFeature = null
                    if (activity.rolePermission.canCreate) {
                        activity.findViewById<FloatingActionButton>(R.id.addFab).performClick()
                    }
                    else {
                        Toast.makeText(activity, R.string.you_have_no_permission_to_perform_this_action, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
