package app.cashflow.wallet

import app.core.ui.DialogListener

/** 
 * Resets the result code and closes the mutation dialog.
 */
class SuccessDialogListener(
    val observer: SuccessObserver
) : DialogListener {

    override fun onConfirm() {
        val dialog = observer.dialog
        dialog.resultCode = 0
        dialog.dismiss()
    }

}
