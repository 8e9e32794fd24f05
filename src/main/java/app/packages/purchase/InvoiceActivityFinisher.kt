/*
 * Closes the invoice package purchase screen by finishing its activity when the dialog reports
 * that it was closed.
 */
package app.packages.purchase

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity

class InvoiceActivityFinisher(private val activity: BuyInvPackageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
