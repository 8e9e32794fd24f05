/*
 * Logs a quotation download for the storage package being viewed, whether new or renewal, using
 * its storageQuota. It then shows a download-quotation dialog in which dismissing calls the
 * activity's startPurchase and confirming does nothing.
 */
package app.packages.purchase

import android.view.View
import app.core.ui.DialogCallback
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity

class StrQuotationClickListener(private val activity: BuyStrPackageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // isRenewal picks which package's storageQuota is logged. A null package logs as "null"
        // through the safe call.
        if (!activity.isRenewal) {
            activity.purchaseViewModel.logPurchase("Download ${activity.purchasePackage?.storageQuota} storage package quotation.")
        } else {
            activity.purchaseViewModel.logPurchase("Download ${activity.renewPackage?.storageQuota} storage package quotation opened from renew package.")
        }

        UiHelpers.showDialogWithListener(
            activity,
            R.string.download_quotation,
            R.string.download_quotation_for_this_package,
            object : DialogCallback {
                override fun onConfirmed() {
                }

                override fun onDismissed() {
                    // Dismissing the dialog calls startPurchase here, not downloadQuotation.
                    activity.startPurchase()
                }
            }
        )
    }
}
