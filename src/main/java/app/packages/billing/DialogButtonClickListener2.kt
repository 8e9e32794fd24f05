/*
 * On click, calls onAction on the dialog's listener, then dismisses the dialog.
 */
package app.packages.billing

import android.view.View

internal class DialogButtonClickListener2(val dialog: PackageDetailsDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        dialog.listener.onAction()
        dialog.dismiss()
    }
}
