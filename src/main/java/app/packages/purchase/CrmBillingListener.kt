/*
 * Handles the Play Billing connection for the CRM package screen. A disconnect shows a closable
 * error dialog. A successful setup scans in-app purchases left over from earlier attempts, keeping
 * only those for this screen's SKU and the current user. Matching purchases are logged, pending
 * ones prompt the user, and purchased ones are handed on through the activity's view model. State
 * is shared through the activity's purchasedPackage, isFromPendingPurchase and billingClient, and
 * billingClient must be set before setup finishes.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import app.network.api.showToast
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson

class CrmBillingListener (private val activity: BuyCrmPackageActivity) : BillingClientStateListener {
    /**
     * Logs the disconnect to logcat and the app logger, then shows a cancelable dialog with a
     * close button; no reconnect is started here.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: BuyCrmPackageActivity")
        AppLogger.log("onBillingServiceDisconnected: BuyCrmPackageActivity")
        val errorMsg = activity.getString(R.string.billing_client_disconnected)
        val alertDialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(errorMsg)
                .setCancelable(true)
        UiHelpers.showBuyCrmPackageDialog(activity, R.string.close, alertDialog, null)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            activity.viewModel.logPurchase("Start SKU ${activity.sku} package billing connection.")
            // Reads the in-app purchases cached by the connected client; billingClient must be
            // non-null at this point.
            val purchaseResult = activity.billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
            activity.viewModel.logPurchase("Check package purchase result leftover.")
            Log.d("LOG_BILLING", "BuyCrmPackageActivity purchaseResult= " + Gson().toJson(purchaseResult.purchasesList))
            AppLogger.log("BuyCrmPackageActivity purchaseResult= " + Gson().toJson(purchaseResult.purchasesList))
            // Only a non-empty list is scanned; an empty one just logs that nothing was found.
            if (purchaseResult.purchasesList!!.size > 0) {
                for (purchase in purchaseResult.purchasesList!!) {
                    // Only purchases of this package made by the current account are handled
                    if (purchase.skus[0] != activity.sku) continue
                    // A purchase without account identifiers gives null here, so it is skipped
                    // unless userName is null too.
                    if (purchase.accountIdentifiers?.obfuscatedAccountId != activity.userName) continue
                    when (purchase.purchaseState) {
                        // Purchases in the unspecified state are only logged, with their full
                        // JSON.
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            val info = "BuyCrmPackageActivity Found 1 Unspecified Status, orderId = ${purchase.originalJson}"
                            Log.d("LOG_BILLING", info)
                            AppLogger.log(info)
                        }
                        // Each matching pending purchase is logged and shows its own toast asking
                        // the user to finish the earlier purchase.
                        Purchase.PurchaseState.PENDING -> {
                            val info = "BuyCrmPackageActivity Found 1 Pending, orderId = ${purchase.originalJson}"
                            Log.d("LOG_BILLING", info)
                            AppLogger.log(info)
                            showToast(activity, R.string.please_complete_last)
                        }
                        Purchase.PurchaseState.PURCHASED -> {
                            // Set to true before getConnection is called for a leftover purchase
                            // and reset to false after the loop, so it is true only while
                            // purchases are being processed.
                            activity.isFromPendingPurchase = true
                            Log.d("LOG_BILLING", "BuyCrmPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, " +
                                    "package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")
                            activity.viewModel.logPurchase("BuyCrmPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, " +
                                    "package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")
                            val message = "BuyCrmPackageActivity Found 1 Purchased but not consume yet, orderId = ${purchase.skus[0]}, " +
                                    "payload = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}"
                            Log.d("LOG_BILLING", message)
                            AppLogger.log(message)
                            // If several purchased items match, each one overwrites
                            // purchasedPackage and calls getConnection again, so the last one
                            // stays stored.
                            activity.purchasedPackage = purchase
                            activity.findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()
                            activity.viewModel.getConnection()
                        }
                    }
                }
                // Runs after every purchase has been checked, whatever states were found.
                activity.isFromPendingPurchase = false
            } else {
                Log.d("LOG_BILLING", "BuyCrmPackageActivity not found any purchases made")
                AppLogger.log("BuyCrmPackageActivity not found any purchases made")
            }
        } else {
            val info = "BuyCrmPackageActivity startBillingConnection $responseCode $debugMessage"
            Log.d("LOG_BILLING", info)
            AppLogger.log(info)
        }
    }
}
