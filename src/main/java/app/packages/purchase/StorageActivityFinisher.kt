/*
 * Closes the storage package purchase screen by finishing its activity when the dialog reports
 * that it was closed.
 */
package app.packages.purchase

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity

class StorageActivityFinisher(private val activity: BuyStrPackageActivity) : DialogListener {
    override fun onClose() {
        activity.finish()
    }
}
