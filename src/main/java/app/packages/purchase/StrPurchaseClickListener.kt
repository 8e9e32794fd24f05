/*
 * Handles the buy button for a storage package by showing the loading overlay and logging the
 * package's storageQuota. It then calls requestPurchase for a new purchase, or payInvoice when
 * renewPackage is set. Both calls pass the pending SKU and order number from the activity.
 */
package app.packages.purchase

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity

class StrPurchaseClickListener(private val activity: BuyStrPackageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val loadingRl: RelativeLayout = activity.findViewById(R.id.loadingRl)
        loadingRl.makeVisible()

        // A non-null renewPackage means the screen was opened for renewal, and that takes priority
        // over purchasePackage.
        if (activity.renewPackage == null) {
            activity.purchaseViewModel.logPurchase("Click on purchase ${activity.purchasePackage?.storageQuota} storage package.")

            // The !! chain throws NullPointerException if purchasePackage or its packageID is
            // null.
            activity.purchaseViewModel.packagesRepository.requestPurchase(
                activity.purchasePackage!!.packageID!!,
                activity.pendingSku,
                activity.pendingOrderNo
            )
        } else {
            activity.purchaseViewModel.logPurchase("Click on purchase ${activity.renewPackage?.storageQuota} storage package opened from renew package.")

            // Both packageID and companyPackageID of renewPackage must be non-null or this branch
            // throws.
            activity.purchaseViewModel.packagesRepository.payInvoice(
                activity.renewPackage!!.packageID!!,
                activity.renewPackage!!.companyPackageID!!,
                activity.pendingSku,
                activity.pendingOrderNo
            )
        }
    }
}
