/*
 * Click listener that only dismisses the dialog it was built with.
 */
package app.invoice.ui

import android.view.View
import androidx.appcompat.app.AlertDialog as AlertDialogBuilder

class DialogDismissClickListener(
    private val dialog: AlertDialogBuilder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
