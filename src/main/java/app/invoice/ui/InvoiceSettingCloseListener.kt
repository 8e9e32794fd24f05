/*
 * Finishes the invoice settings activity when the dialog it is given to reports that it closed.
 */
package app.invoice.ui

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

class InvoiceSettingCloseListener(private val activity: InvoiceSettingActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }

}
