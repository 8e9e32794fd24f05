/*
 * Handles the buy button for a CRM package by first showing the loading overlay. It then logs the
 * click and sends the request to the repository. A new purchase fetches packages for the chosen
 * package, while a renewal resends activation for the renewed package. Both calls carry the
 * pending purchase token and order number.
 */
package app.packages.purchase

import android.view.View
import android.widget.RelativeLayout
import app.network.api.makeVisible
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity

class CrmPurchaseClickListener(private val activity: BuyCrmPackageActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val loadingRl: RelativeLayout = activity.findViewById(R.id.loadingRl)
        loadingRl.makeVisible()

        // A non-null renewPackage means the screen was opened for renewal, and that takes priority
        // over purchasePackage.
        if (activity.renewPackage == null) {
            activity.viewModel.logPurchase("Click on purchase ${activity.purchasePackage?.expiredDay} crm package.")

            // The !! chain throws NullPointerException if purchasePackage or its packageID is
            // null.
            activity.viewModel.packagesRepository.fetchPackages(
                activity.purchasePackage!!.packageID!!,
                activity.pendingPurchaseToken,
                activity.pendingOrderNo
            )
        } else {
            activity.viewModel.logPurchase("Click on purchase ${activity.renewPackage?.expiredDay} crm package opened from renew package.")

            // Both packageID and companyPackageID of renewPackage must be non-null or this branch
            // throws.
            activity.viewModel.packagesRepository.resendActivation(
                activity.renewPackage!!.packageID!!,
                activity.renewPackage!!.companyPackageID!!,
                activity.pendingPurchaseToken,
                activity.pendingOrderNo
            )
        }
    }
}
