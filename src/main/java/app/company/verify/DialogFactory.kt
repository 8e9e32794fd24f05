/*
 * Both functions build and show an AlertDialog at once and return nothing, so a caller can't
 * dismiss it later. The error dialog closes by back, an outside tap or its close button, which
 * does nothing more.
 */
package app.company.verify

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.core.ui.DialogListener
import co.evnero.bosscompany.R

/** The verify screens' message dialogs: an error to acknowledge, or a success to close. */
object DialogFactory {
    fun errorOKAction(context: Context, title: String, message: String?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(context.getString(R.string.close), null)
            .show()
    }

    /**
     * Not cancelable, so back and outside taps are ignored; the close button closes it and then
     * calls the listener, if one was given.
     */
    fun success(context: Context, message: String?, listener: DialogListener? = null) {
        AlertDialog.Builder(context)
            .setTitle(R.string.success)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.close)) { _, _ -> listener?.onConfirmed() }
            .show()
    }
}
