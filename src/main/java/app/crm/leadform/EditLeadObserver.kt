/*
 * Turns the result of an edit-lead request into a dialog on ManageLeadActivity, after hiding the
 * loadingRl overlay. A transport errorMessage or a non-empty error field in the StatusResponse
 * shows a cancelable error dialog and stops there. On success it can first ask the view model to
 * refresh the lead. It then shows a non-cancelable success dialog whose close button leads,
 * through ResourceDialogListener, to EditLeadDialogListener finishing the activity.
 */
package app.crm.leadform

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.crm.manageleads.ManageLeadActivity

class EditLeadObserver<T>(val activity: ManageLeadActivity) : Observer<Resource<StatusResponse>> {

    override fun onChanged(response: Resource<StatusResponse>?) {
        // This runs for every delivery, even a null response, so the overlay is cleared before any
        // outcome is chosen.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        response?.let { resource ->
            resource.errorMessage?.let { errorMessage ->
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(errorMessage)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                }.create().show()
                // The early return keeps the success path from also running.
                return
            }
            // data must be non-null here, or !! throws; a null or empty error field is treated as
            // success.
            resource.data!!.let { data ->
                data.error?.let { error ->
                    if (error != "") {
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(error)
                            setCancelable(true)
                            setPositiveButton(activity.getString(R.string.close), null)
                        }.create().show()
                        return
                    }

                }
                // The refresh is requested only when the activity sets doRefresh, and before the
                // success dialog is built; both lead and its leadNo must be non-null for the !! to
                // pass.
                if (activity.doRefresh) {
                    activity.viewModel.refreshLead(
                        activity.lead?.leadNo!!
                    )
                }
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.success))
                    setMessage(activity.getString(R.string.lead_edited))
                    // Non-cancelable, so leaving the screen goes through the close button and its
                    // listener chain.
                    setCancelable(false)
                    setPositiveButton(
                        activity.getString(R.string.close),
                        ResourceDialogListener(
                            activity,
                            R.string.success,
                            R.string.lead_edited,
                            EditLeadDialogListener(this@EditLeadObserver)
                        )
                    )
                }.create().show()
            }
        }
    }
}
