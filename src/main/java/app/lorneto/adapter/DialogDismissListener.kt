/*
 * Closes whichever dialog it is attached to, whatever button was pressed.
 */
package app.lorneto.adapter

import android.content.DialogInterface

object DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
}
