/*
 * Logs a quotation download for the invoice package being viewed, whether new or renewal. It then
 * shows a download-quotation dialog in which dismissing calls the activity's downloadQuotation and
 * confirming does nothing.
 */
package app.packages.purchase

import android.view.View
import app.core.ui.DialogCallback
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity

class InvQuotationClickListener(private val activity: BuyInvPackageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // isRenewal picks between purchaseInvoicePackage and invoicePackage for the logged
        // expiredDay. A null package logs as "null" through the safe call.
        if (!activity.isRenewal) {
            activity.viewModel.logPurchase("Download ${activity.purchaseInvoicePackage?.expiredDay} invoice package quotation.")
        } else {
            activity.viewModel.logPurchase("Download ${activity.invoicePackage?.expiredDay} invoice package quotation opened from renew package.")
        }

        UiHelpers.showDialogWithListener(
            activity,
            R.string.download_quotation,
            R.string.download_quotation_for_this_package,
            object : DialogCallback {
                override fun onConfirmed() {
                }

                override fun onDismissed() {
                    // This is the only path from this listener to downloadQuotation.
                    activity.downloadQuotation()
                }
            }
        )
    }
}
