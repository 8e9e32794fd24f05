/*
 * Reacts to the result of saving invoice settings. When the status body reports an error, it shows
 * an error dialog. Otherwise it shows a success dialog that can be left only through its close
 * button, which carries a listener that finishes the settings activity. A response with an error
 * message shows nothing.
 */
package app.invoice.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.SuccessDialogListener
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

class InvoiceSettingSaveObserver2(private val activity: InvoiceSettingActivity)
    : Observer<Resource<Any>> {

    override fun onChanged(resource: Resource<Any>) {
        InvoiceSettingActivity.showLoading(activity)

        if (resource.errorMessage == null) {
            val errorMsg = (resource.data as StatusResponse?)?.error
            // Success is taken only when the status error equals the empty string. A null error,
            // whether from a missing field or null data, leads to the error dialog showing
            // "Failed".
            if (errorMsg != "") {
                InvoiceSettingActivity.showErrorDialog(activity, (resource.data as StatusResponse?)?.error
                    ?: "Failed")
            } else {
                // A null success text falls back to "Settings is Saved", both as the dialog
                // message and for the button's listener. setCancelable(false) means back or an
                // outside tap cannot dismiss it.
                val status = (resource.data as StatusResponse).success
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(status ?: "Settings is Saved")
                    .setCancelable(false)
                    .setPositiveButton(
                        activity.getString(R.string.close),
                        SuccessDialogListener(activity, R.string.success,
                            status ?: "Settings is Saved", InvoiceSettingCloseListener(activity)
                        )
                    )
                    .show()
            }
        }
    }

}
