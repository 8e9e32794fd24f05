package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson

/**
 * Holds only the activity reference, and the activity must have assigned billingClient before the
 * setup callback runs, because it is dereferenced with !!.
 */
class BuyInvPackageBillingListener(private val activity: BuyInvPackageActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            activity.viewModel.logPurchase("Start SKU " + activity.sku + " package billing connection.")

            // queryPurchases returns the cached in-app purchases synchronously; a null
            // billingClient or a null purchasesList throws NullPointerException at the !!
            // operators.
            val purchasesResult = activity.billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
            activity.viewModel.logPurchase("Check package purchase result leftover.")
            Log.d("LOG_BILLING", "BuyInvPackageActivity purchaseResult= " + Gson().toJson(purchasesResult.purchasesList))
            AppLogger.log("BuyInvPackageActivity purchaseResult= " + Gson().toJson(purchasesResult.purchasesList))

            if (purchasesResult.purchasesList!!.size > 0) {
                for (purchase in purchasesResult.purchasesList!!) {
                    // Only the first entry of skus is compared, so a purchase listing several
                    // products matches by its first one, and an empty skus list would throw
                    // IndexOutOfBoundsException.
                    if (purchase.skus[0] == activity.sku) {
                        // Only purchases made under the current account are handled
                        if (purchase.accountIdentifiers?.obfuscatedAccountId != activity.userName) {
                            // When accountIdentifiers is null the safe call yields null, which
                            // differs from any non-null userName, so such purchases are skipped as
                            // well.
                            continue
                        }

                        // UNSPECIFIED_STATE purchases are only logged with their full original
                        // JSON and otherwise left alone.
                        val isUnspecified = purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
                        if (isUnspecified) {
                            val message = "BuyInvPackageActivity Found 1 Unspecified Status, orderId = ${purchase.originalJson}"
                            Log.d("LOG_BILLING", message)
                            AppLogger.log(message)
                        } else {
                            val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            if (isPurchased) {
                                // Raised before the purchase is stored and getConnection() is
                                // called below, so anything reading the flag during that call sees
                                // true.
                                activity.isFromPendingPurchase = true

                                Log.d("LOG_BILLING", "BuyInvPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")
                                activity.viewModel.logPurchase("BuyInvPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")

                                val message = "BuyInvPackageActivity Found 1 Purchased but not consume yet, orderId = ${purchase.skus[0]}, payload = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""} ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}"
                                Log.d("LOG_BILLING", message)
                                AppLogger.log(message)

                                // If several matching purchases are PURCHASED, each one overwrites
                                // activity.purchase and triggers its own getConnection(), so the
                                // last one in the list is what stays stored.
                                activity.purchase = purchase

                                val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
                                loadingRl.makeVisible()
                                activity.viewModel.getConnection()
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                val message = "BuyInvPackageActivity Found 1 Pending, orderId = ${purchase.originalJson}"
                                Log.d("LOG_BILLING", message)
                                AppLogger.log(message)
                                // PENDING purchases are not stored; the please_complete_last toast
                                // is shown once for each pending match.
                                activity.showToast(R.string.please_complete_last)
                            }
                        }
                    }
                }

                // The flag is cleared once the scan ends, whichever branches ran.
                activity.isFromPendingPurchase = false
            } else {
                Log.d("LOG_BILLING", "BuyInvPackageActivity not found any purchases made")
                AppLogger.log("BuyInvPackageActivity not found any purchases made")
            }
        }else {
            // Any non-OK setup code is only logged with its debug message; no purchase check runs
            // and nothing is shown to the user.
            val message = "BuyInvPackageActivity startBillingConnection $responseCode ${billingResult.debugMessage}"
            Log.d("LOG_BILLING", message)
            AppLogger.log(message)
        }
    }


    /**
     * No reconnection is attempted here, and the close button has a null listener, so pressing it
     * only dismisses the dialog.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: BuyInvPackageActivity")
        AppLogger.log("onBillingServiceDisconnected: BuyInvPackageActivity")

        val message = activity.getString(R.string.billing_client_disconnected)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.request_error))
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(activity.getString(R.string.close), null)
        builder.create().show()
    }

}
