/*
 * The first two helpers forward straight to UiHelpers, and the third only adds a positive button
 * to a builder the caller has set up. showDialogWithListenerV builds its own dialog that back and
 * outside taps cannot dismiss, so one of its two buttons must be pressed. Both buttons use
 * DialogButtonListener, told apart by a first argument of 0 for yes and 1 for no. Each also gets
 * the title, activity, message and callback.
 */
package app.packages.purchase

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogCallback
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import unnamed.DialogButtonListener

// The buy screens' dialogs, as their observers call them.

fun showBuyInvPackageDialog(activity: BuyInvPackageActivity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
    UiHelpers.showBuyInvPackageDialog(activity, buttonRes, builder, listener)

/**
 * Same shape as the invoice helper, for BuyCrmPackageActivity.
 */
fun showBuyCrmPackageDialog(activity: BuyCrmPackageActivity, buttonRes: Int, builder: AlertDialog.Builder, listener: DialogInterface.OnClickListener?) =
    UiHelpers.showBuyCrmPackageDialog(activity, buttonRes, builder, listener)

/**
 * Builder.show() creates the dialog and shows it in one step, keeping whatever the caller already
 * set on the builder.
 */
fun showWithPositiveButton(builder: AlertDialog.Builder, text: String, listener: DialogInterface.OnClickListener) {
    builder.setPositiveButton(text, listener).show()
}

/** A message with yes (the callback's action, onDismissed) and no (onConfirmed). */
fun showDialogWithListenerV(activity: Activity, titleRes: Int, message: String, callback: DialogCallback) {
    // setCancelable(false) leaves the two buttons as the only way out of the dialog.
    AlertDialog.Builder(activity)
        .setTitle(titleRes)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.yes, DialogButtonListener(0, titleRes, activity, message, callback))
        .setNegativeButton(R.string.no, DialogButtonListener(1, titleRes, activity, message, callback))
        .show()
}
