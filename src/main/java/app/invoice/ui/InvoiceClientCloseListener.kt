/*
 * Finishes the client management activity when the dialog it is given to reports that it closed.
 */
package app.invoice.ui

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity

class InvoiceClientCloseListener(private val activity: InvoiceClientManageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }

}
