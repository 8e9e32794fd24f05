/*
 * Observes a list result for ChangeStatusActivity. It hides the loading overlay, shows a dialog
 * when errorMessage is set, and otherwise stores the data as activity.employeeList.
 */
package app.inventory.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.module.inventory.ChangeStatusActivity

class StatusLoadObserver<T>(
    private val activity: ChangeStatusActivity
): Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<List<String>>?
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        var proceed = false
        // Branches are checked in order: a null response, or one with neither data nor message,
        // does nothing, so errorMessage is only looked at when data or message is present.
        when {
            response == null -> {

            }
            response.data == null && response.message == null -> {

            }
            response.errorMessage != null -> {
                val errorMessage = response.errorMessage as String
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(errorMessage)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create().show()
            }
            else -> {
                proceed = true
            }
        }

        if(proceed) {
            // Generics are erased, so this cast checks no elements; a wrong element type fails
            // only when an item is later read as Employee.
            activity.employeeList = response!!.data as List<Employee>
        }
    }
}
