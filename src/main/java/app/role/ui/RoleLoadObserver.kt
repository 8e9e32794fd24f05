/*
 * Reacts to a network Resource for the role list by first hiding the loading overlay. If the
 * Resource reports an error, that error is shown in a dialog. Otherwise the data is read as a
 * StatusResponse: a non-empty error field is shown and the list adapter is refreshed, while an
 * empty one shows the overlay again and asks the view model's repository to refresh.
 */
package app.role.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.role.RoleActivity

class RoleLoadObserver<T>(private val activity: RoleActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // A null value only hides the overlay.
        val state = t as Resource<*>?
        setGone(activity.findViewById(R.id.loadingRl))
        // a response with data or a message counts as data only when it has no error message
        var hasData = false
        state?.let {
            if (state.data != null || state.message != null) {
                val errorMessage = state.getErrorMessage()
                if (errorMessage != null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(errorMessage)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    hasData = true
                }
            }
        }
        if (hasData) {
            // The plain let also runs when data is null, so data must be a StatusResponse here.
            state?.data.let {
                val data = (it as StatusResponse)
                // Only an empty error string counts as success, and then the list reloads through
                // the repository while the overlay is shown.
                if (data.error != "") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(data.error!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                    activity.adapter.notifyDataSetChanged()
                } else {
                    activity.findViewById<android.view.View>(R.id.loadingRl).makeVisible()
                    activity.viewModel.repository.refresh()
                }
            }
        }
    }
}
