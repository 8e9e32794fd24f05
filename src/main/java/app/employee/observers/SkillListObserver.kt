/*
 * Refreshes EmployeeAddActivity's roles list from a role-list result, or shows the request error
 * in a cancelable dialog.
 */
package app.employee.observers

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.module.employee.EmployeeAddActivity

class SkillListObserver(val activity: EmployeeAddActivity) : Observer<Resource<List<Role>>?> {
    override fun onChanged(response: Resource<List<Role>>?) {
        // Unlike the other list observers, this hides the loading overlay by finding the
        // R.id.loadingRl view and marking it gone, before any check on the response.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response != null)
            if (response.data != null || response.message != null)
                if (response.errorMessage == null) {
                    activity.roles.apply {
                        this.clear()
                        // Cleared then refilled; null data with a message yields an empty roles
                        // list, while an errorMessage leaves the old entries in place.
                        this.addAll(response.data ?: listOf())
                    }
                }
                else {
                    val languagemsg = response.errorMessage!!
                    androidx.appcompat.app.AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(languagemsg)
                        setCancelable(true)
                    }.also {
                        it.setPositiveButton(activity.getString(R.string.close), null)
                        it.create().show()
                    }
                }
    }
}
