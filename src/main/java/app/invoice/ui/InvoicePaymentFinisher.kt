/*
 * Finishes the held payment activity whenever the dialog listener's onClose callback fires.
 */
package app.invoice.ui

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.InvoicePaymentActivity

class InvoicePaymentFinisher(
    private val activity: InvoicePaymentActivity
) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
