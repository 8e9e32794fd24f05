/*
 * Finishes a confirmed save from StatusDialogFragment when the confirmation dialog is dismissed,
 * then closes the status dialog. A new status goes to actionPair, and an existing one goes to
 * actionTriple with its old number.
 */
package app.crm.leadstatus.support

import app.core.ui.DialogCallback

class SaveStatusConfirmListener(private val dialog: StatusDialogFragment): DialogCallback {
    override fun onConfirmed() {
    }

    override fun onDismissed() {
        if (dialog.leadStatus == null) {
            // Masking with 0xFFFFFF drops the alpha byte, so the opaque blue 0xFF3399FF is
            // formatted as #3399FF.
            dialog.listener.actionPair(dialog.leadStatusNameXet.textTrimmed, String.format("#%06X", 0xFFFFFF and dialog.selectedColor))
        } else {
            dialog.listener.actionTriple(
                oldCode = dialog.leadStatus!!.leadStatusNo,
                name = dialog.leadStatusNameXet.textTrimmed,
                color = String.format("#%06X", 0xFFFFFF and dialog.selectedColor)
            )
        }

        dialog.statusDialog.dismiss()
    }
}
