/*
 * Finishes the KPI package purchase activity once a dialog signals that it has closed.
 */
package app.packages.purchase

import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity

class BuyKpiFinishListener(private val activity: BuyKpiPackageActivity) : DialogListener {
    override fun onClose() { activity.finish() }
}
