/*
 * Handles the reply to a handover request sent from the dialog. A failure reaches the user in one
 * of two ways: a Resource error message, or a non-empty error field in the StatusResponse. Each is
 * shown in an alert that leaves the dialog open for another try. Only a reply with neither error
 * closes the dialog.
 */
package app.lead.history

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse

class HandoverResultObserver(val dialog: HandoverDialogFragment) : Observer<Resource<*>?> {
    override fun onChanged(data: Resource<*>?) {
        dialog.loadingRl.visibility = View.GONE
        if (data != null) {
            if (data.getErrorMessage() != null) {
                val context = dialog.requireContext()
                val message = data.getErrorMessage()!!
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(message)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            } else {
                // A null or empty error string counts as success; data must be a StatusResponse,
                // or the cast throws.
                val statusResponse = data.data!! as StatusResponse
                if (statusResponse.error != null && statusResponse.error != "") {
                    val context = dialog.requireContext()
                    val error = statusResponse.error!!
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(context.getString(R.string.request_error))
                    builder.setMessage(error)
                    builder.setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.create().show()
                } else {
                    // The caller is notified before the dialog closes; with no callback set, the
                    // dialog just closes.
                    dialog.callback?.onUpdate()

                    dialog.handoverDialog.dismiss()
                }
            }
        }
    }
}
