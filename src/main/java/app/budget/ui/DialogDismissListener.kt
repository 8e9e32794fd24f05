package app.budget.ui

import android.content.DialogInterface

/**
 * Stateless singleton that dismisses the clicked dialog, whichever button was pressed.
 */
object DialogDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

}
