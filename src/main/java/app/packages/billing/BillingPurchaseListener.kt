package app.packages.billing

import android.util.Log
import app.util.AppLogger
import co.evnero.bosscompany.module.packages.PackagesActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * PackagesActivity's billing connection: once it is set up, purchases left unconsumed in Play go
 * through the activity's purchase handling, and the company's packages are loaded from the server.
 */
class BillingPurchaseListener(val activity: PackagesActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val purchases = activity.billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
            if (purchases != null && !purchases.purchasesList.isNullOrEmpty()) {
                activity.onPurchasesUpdated(purchases.billingResult, purchases.purchasesList)
            }
        } else {
            AppLogger.log("PackagesActivity billing setup failed: ${billingResult.responseCode}")
        }
        activity.viewModel.packagesRepository.refreshPackages()
    }

    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: PackagesActivity")
    }
}
