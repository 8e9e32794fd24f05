/*
 * Handles the result of saving a role by first hiding the loading overlay. If the Resource reports
 * an error, it is shown in a dialog. Otherwise the data is read as ManageRole: a non-empty error
 * field is shown in a dialog, and an empty one shows a success message whose close finishes the
 * activity through RoleSavedDialogListener.
 */
package app.role.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.showDialogWithMessage
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.ManageRole
import co.evnero.bosscompany.module.role.ManageRoleActivity

class RoleSaveObserver<T>(val activity: ManageRoleActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // A null value only hides the overlay.
        val state = t as Resource<*>?
        setGone(activity.findViewById(R.id.loadingRl))
        // a response with data or a message counts as data only when it has no error message
        var hasData = false
        state?.let {
            if (state.data != null || state.message != null) {
                val msg = state.getErrorMessage()
                if (msg != null) {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(msg)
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
            state?.data.let { stateData ->
                val data = (stateData as ManageRole?)
                // A null data or a null error also counts as an error here, because null differs
                // from the empty string; the dialog then shows an empty message.
                if (data?.error != "") {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(data?.error ?: "")
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                } else {
                    // The listener keeps this observer so it can reach the activity when the
                    // dialog closes.
                    val dialogListener = RoleSavedDialogListener(this)
                    showDialogWithMessage(
                        activity,
                        R.string.success,
                        R.string.role_saved,
                        dialogListener
                    )
                }
            }
        }
    }
}
