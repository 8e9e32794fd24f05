/*
 * Finishes the invoice management activity whenever the dialog listener reports a close.
 */
package app.invoice.ui

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class ActivityCloser(private val activity: InvoiceManageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
