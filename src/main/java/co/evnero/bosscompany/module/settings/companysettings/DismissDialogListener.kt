/*
 * Shared dialog button listener that only dismisses the dialog it was clicked in.
 */
package co.evnero.bosscompany.module.settings.companysettings

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
