/*
 * Finishes the product manage activity as soon as the dialog listener reports that it closed.
 */
package app.invoice.ui

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity

class ProductManageCloseListener(private val activity: InvoiceProductManageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
