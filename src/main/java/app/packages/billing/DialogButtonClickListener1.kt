/*
 * Runs the package details dialog's listener action first, then dismisses the dialog.
 */
package app.packages.billing

import android.view.View

internal class DialogButtonClickListener1(val dialog: PackageDetailsDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.listener.onAction()
        dialog.dismiss()
    }
}
