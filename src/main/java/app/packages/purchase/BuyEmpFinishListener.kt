/*
 * Closes the employee package purchase screen by finishing its activity when a dialog reports that
 * it closed.
 */
package app.packages.purchase

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity

class BuyEmpFinishListener(private val activity: BuyEmpPackageActivity) : DialogListener {
    override fun onClose() { activity.finish() }
}
