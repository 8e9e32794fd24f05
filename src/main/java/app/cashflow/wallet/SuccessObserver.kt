/*
 * Shows the transfer confirmation only after MutationResultObserver has set resultCode. It hides
 * the loading overlay and opens a non-cancelable dialog whose close button is handed a
 * SuccessDialogListener, which resets resultCode to 0 and dismisses the mutation dialog.
 */
package app.cashflow.wallet

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.core.ui.ResourceDialogListener
import app.network.api.setGone
import co.evnero.bosscompany.R
import androidx.appcompat.app.AlertDialog

/**
 * Shows the transfer confirmation for [CashFlowMutationDialog] once a mutation has been saved.
 */
class SuccessObserver(
    val dialog: CashFlowMutationDialog
) : Observer<Boolean> {

    override fun onChanged(t: Boolean?) {
        // Null values, and any value arriving while resultCode is 0, are ignored; the Boolean
        // itself is not examined, so false also passes.
        if (t != null && dialog.resultCode != 0) {
            dialog.dialogView.findViewById<FrameLayout>(R.id.cashFlowMutationLoading)
                .setGone()

            val context = dialog.requireContext()
            val listener = SuccessDialogListener(this@SuccessObserver)

            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle(context.getString(R.string.success))
            dialogBuilder.setMessage(context.getString(R.string.transfer_successful))
            // Non-cancelable, so back or an outside tap cannot close it; only the button does.
            dialogBuilder.setCancelable(false)

            dialogBuilder.setPositiveButton(
                context.getString(R.string.close),
                ResourceDialogListener(context, R.string.success, R.string.transfer_successful, listener)
            )
            dialogBuilder.create().show()
        }
    }
}
