/*
 * Shared stateless dialog button handler that dismisses the dialog, whichever button was pressed.
 */
package app.budget.ui

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
