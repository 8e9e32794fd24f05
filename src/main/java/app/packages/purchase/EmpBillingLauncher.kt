/*
 * Starts the store billing flow for an employee package when a dialog is confirmed. It takes every
 * input from the held BuyEmpPackageActivity, then logs the result to logcat, AppLogger and the
 * presenter.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import com.android.billingclient.api.BillingFlowParams

class EmpBillingLauncher(private val activity: BuyEmpPackageActivity) : DialogListener {

    override fun onConfirm() {
        // skuDetails here and billingClient below must both be set before onConfirm runs, because
        // !! throws on null.
        val billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(activity.skuDetails!!)
                .setObfuscatedAccountId(activity.userName ?: "")
                .setObfuscatedProfileId(activity.savedSku ?: "")
                .build()
        // res carries the launch response code and debug message, which are only logged here.
        val res = activity.billingClient!!.launchBillingFlow(activity, billingFlowParams)
        Log.d("LOG_BILLING", "BuyEmpPackageActivity queryProducts: ${res.responseCode}." +
                " res: ${res.debugMessage}")
        Log.d("LOG_BILLING", "BuyEmpPackageActivity queryProducts " + activity.skuDetails)

        AppLogger.log("BuyEmpPackageActivity queryProducts "+activity.skuDetails)
        activity.presenter.logPurchase("Billing flow launched, sku: "+ activity.sku)
    }

}
