/*
 * Starts the Play Billing purchase screen when a dialog is confirmed. It reads the SKU details,
 * user name, order number and billing client from the BuyStrPackageActivity. It then records the
 * launch result and SKU in the debug log, the app logger and purchaseViewModel's purchase log.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import com.android.billingclient.api.BillingFlowParams
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity

class BuyStrBillingFlow(private val activity: BuyStrPackageActivity) : DialogListener {

    override fun onConfirm() {
        // Flow params for the selected SKU, the user name (empty if missing) and the order number
        val builder = BillingFlowParams.newBuilder()
        // The !! throws NullPointerException if skuDetails has not been set before the dialog is
        // confirmed.
        builder.setSkuDetails(activity.skuDetails!!)
        builder.setObfuscatedAccountId(activity.userName ?: "")
        builder.setObfuscatedProfileId(activity.orderNo)
        val params = builder.build()

        // billingClient must also be non-null here, and the result only says whether the flow
        // started, not how the purchase ended.
        val billingResult = activity.billingClient!!.launchBillingFlow(activity, params)

        Log.d(
            "LOG_BILLING",
            "BuyStrPackageActivity queryProducts: ${billingResult.responseCode}. res: ${billingResult.debugMessage}"
        )
        Log.d("LOG_BILLING", "BuyStrPackageActivity queryProducts ${activity.skuDetails}")
        AppLogger.log("BuyStrPackageActivity queryProducts ${activity.skuDetails}")

        activity.purchaseViewModel.logPurchase("Billing flow launched, sku: ${activity.sku}")
    }
}
