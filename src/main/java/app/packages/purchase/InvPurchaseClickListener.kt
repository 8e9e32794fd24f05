/*
 * Handles the buy button for an invoice package by showing the loading overlay and logging the
 * click. A new purchase then calls verifyActivation, while a renewal, marked by a set
 * invoicePackage, calls cancelActivation. Both calls pass the activity's unusedText and
 * unusedLabel.
 */
package app.packages.purchase

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity

class InvPurchaseClickListener(private val activity: BuyInvPackageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val loadingRl: RelativeLayout = activity.findViewById(R.id.loadingRl)
        loadingRl.makeVisible()

        // A non-null invoicePackage marks the renewal case and takes priority over
        // purchaseInvoicePackage.
        if (activity.invoicePackage == null) {
            activity.viewModel.logPurchase("Click on purchase ${activity.purchaseInvoicePackage?.expiredDay} invoice package.")

            // Missing packages or IDs fall back to an empty string here rather than throwing, so
            // the repository can be called with "" as the ID.
            activity.viewModel.packagesRepository.verifyActivation(
                activity.purchaseInvoicePackage?.packageID ?: "",
                activity.unusedText,
                activity.unusedLabel
            )
        } else {
            activity.viewModel.logPurchase("Click on purchase ${activity.invoicePackage?.expiredDay} invoice package opened from renew package.")

            activity.viewModel.packagesRepository.cancelActivation(
                activity.invoicePackage?.packageID ?: "",
                activity.invoicePackage?.companyPackageID ?: "",
                activity.unusedText,
                activity.unusedLabel
            )
        }
    }
}
