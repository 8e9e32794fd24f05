/*
 * Starts the store billing flow for a KPI package when a dialog is confirmed. It takes every input
 * from the held BuyKpiPackageActivity, then logs the result to logcat, AppLogger and the view
 * model.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.android.billingclient.api.BillingFlowParams

class KpiBillingLauncher(private val activity: BuyKpiPackageActivity) : DialogListener {

    override fun onConfirm() {
        // skuDetails and billingClient must be set before onConfirm runs, because !! throws on
        // null. orderNo is passed as the profile id with no fallback.
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(activity.skuDetails!!)
                .setObfuscatedAccountId(activity.userName ?: "")
                .setObfuscatedProfileId(activity.orderNo)
                .build()
        val res = activity.billingClient!!.launchBillingFlow(activity, billingFlowParams)
        Log.d("LOG_BILLING", "BuyKpiPackageActivity queryProducts: ${res.responseCode}." +
                " res: ${res.debugMessage}")
        Log.d("LOG_BILLING", "BuyKpiPackageActivity queryProducts " + activity.skuDetails)

        AppLogger.log("BuyKpiPackageActivity queryProducts "+activity.skuDetails)
        activity.purchaseViewModel.logPurchase("Billing flow launched, sku: "+ activity.sku)
    }

}
