/*
 * Handles the result of a payment request that arrives as a Resource<StatusResponse?>. An error
 * reported by showError and a non-empty error string in the body both go to the activity's
 * showErrorDialog and stop there. Otherwise a success dialog is shown, and its close button runs
 * SuccessDialogListener with an InvoicePaymentFinisher. A null body with no error shows nothing.
 */
package app.invoice.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import app.network.api.showError
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.invoice.InvoicePaymentActivity

class InvoicePaymentObserver(private val activity: InvoicePaymentActivity) : Observer<Any> {
    override fun onChanged(result: Any) {

        val getResponse = result as Resource<StatusResponse?>
        val error = getResponse.showError(activity.findViewById<RelativeLayout>(R.id.loadingRl))
        if (error != null) {
            InvoicePaymentActivity.showErrorDialog(activity, getResponse.message ?: "Failed")
            return
        }
        val dataResult = getResponse.data
        if (dataResult != null) {
            // Only an empty string counts as success. A null error is also unequal to "", so it
            // shows the error dialog with "Failed".
            if (dataResult.error != "") {
                InvoicePaymentActivity.showErrorDialog(activity, dataResult.error ?: "Failed")
                return
            }
            val successMessage = dataResult.success ?: "success" // Default success message

            val onFinish =
                InvoicePaymentFinisher(
                    activity
                )

            val listener = SuccessDialogListener(
                activity, R.string.success, successMessage, onFinish
            )

            // Show the dialog with the success message
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.success))
            builder.setMessage(successMessage)
            // The dialog cannot be cancelled, so the user has to tap close, which is the only path
            // that runs the listener and its finisher.
            builder.setCancelable(false)
            builder.setPositiveButton(
                activity.getString(R.string.close), listener
            )
            builder.create().show()
        }
    }
}
