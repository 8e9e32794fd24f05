/*
 * Hides the loading overlay on every value, then sorts the response into a request error, server
 * error text, or success. On success it sets the dialog's resultCode to 1 and starts reloading the
 * current period, and that flag is what SuccessObserver checks.
 */
package app.cashflow.wallet

import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * Handles the mutation response: a request error opens an error dialog, a returned error
 * message is shown as a toast, and otherwise the cash flow data of the current period is reloaded.
 */
class MutationResultObserver(
    val dialog: CashFlowMutationDialog
) : Observer<Resource<StatusResponse>> {

    override fun onChanged(t: Resource<StatusResponse>?) {
        var isSuccess = false
        dialog.dialogView.findViewById<FrameLayout>(R.id.cashFlowMutationLoading)
            .setGone()

        val context = dialog.requireContext()

        // A null resource, or one with neither data nor message, only hides the overlay and does
        // nothing else.
        if (t != null && (t.data != null || t.message != null)) {
            val errorMessage = t.errorMessage
            if (errorMessage == null) {
                isSuccess = true
            } else {
                val ex = errorMessage.toString()
                val builder = AlertDialog.Builder(context)
                builder.setTitle(context.getString(R.string.request_error))
                builder.setMessage(ex)
                builder.setCancelable(true)
                builder.setPositiveButton(context.getString(R.string.close), null)
                builder.create().show()
            }
        }

        if (isSuccess) {
            val status = t?.data
            // Only an error exactly equal to "" continues as success; a null status or a null
            // error also differs from "" and ends in the toast branch.
            if (status?.error != "") {
                Toast.makeText(dialog.activity, status?.error, Toast.LENGTH_SHORT).show()
            } else {
                // The flag is set before the reload starts, so later submit-state values pass
                // SuccessObserver's check.
                dialog.resultCode = 1

                // The overlay is shown again for the reload; SuccessObserver hides it when it
                // shows the confirmation.
                dialog.dialogView.findViewById<FrameLayout>(R.id.cashFlowMutationLoading)
                    .makeVisible()

                dialog.viewModel.cashFlowRepository.updateCashFlowTransaction(
                    dialog.currentFromDate, dialog.currentToDate,
                    dialog.currentFormat
                )
            }
        }
    }
}
