/*
 * Starts the Play Billing purchase flow once a confirmation dialog is accepted. It reads the
 * product details, user name, order number and billing client from the activity, so the activity
 * must set them before onConfirm runs.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import com.android.billingclient.api.BillingFlowParams

class CrmBillingLauncher(private val activity: BuyCrmPackageActivity): DialogListener{
    override fun onConfirm() {
        val flowParams = BillingFlowParams.newBuilder()
        // The !! on skuDetails throws if no product details were loaded, and a null userName is
        // sent as an empty account id.
        flowParams.setSkuDetails(activity.skuDetails!!)
            .setObfuscatedAccountId(activity.userName ?: "")
            .setObfuscatedProfileId(activity.orderNo)

        // The !! throws if the billing client is not set; the response code and debug message are
        // only logged, and nothing here reacts to a failed launch.
        val res = activity.billingClient!!.launchBillingFlow(activity, flowParams.build())
        Log.d("LOG_BILLING", "BuyCrmPackageActivity queryProducts: ${res.responseCode}. res: ${res.debugMessage}")
        Log.d("LOG_BILLING", "BuyCrmPackageActivity queryProducts ${activity.skuDetails}")
        AppLogger.log("BuyCrmPackageActivity queryProducts ${activity.skuDetails}")
        activity.viewModel.logPurchase("Billing flow launched, sku: ${activity.sku}")
    }
}
