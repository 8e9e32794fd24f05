/*
 * Closes the CRM package purchase screen by finishing its activity when the dialog reports that it
 * was closed.
 */
package app.packages.purchase

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity

class CrmActivityFinisher(private val activity: BuyCrmPackageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
