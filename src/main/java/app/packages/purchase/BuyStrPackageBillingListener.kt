package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.makeVisible
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.google.gson.Gson

/**
 * The activity must have created billingClient before this listener's setup callback fires, since
 * it is dereferenced with !!.
 */
class BuyStrPackageBillingListener(private val activity: BuyStrPackageActivity) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            activity.purchaseViewModel.logPurchase("Start SKU " + activity.sku + " package billing connection.")

            // The query is synchronous against cached purchases; a null billingClient or a null
            // purchasesList throws NullPointerException at the !! operators.
            val purchasesResult = activity.billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
            activity.purchaseViewModel.logPurchase("Check package purchase result leftover.")
            Log.d("LOG_BILLING", "BuyStrPackageActivity purchaseResult= " + Gson().toJson(purchasesResult.purchasesList))
            AppLogger.log("BuyStrPackageActivity purchaseResult= " + Gson().toJson(purchasesResult.purchasesList))

            if (purchasesResult.purchasesList!!.size > 0) {
                for (purchase in purchasesResult.purchasesList!!) {
                    // Only skus[0] is compared, so a multi-product purchase matches by its first
                    // product, and an empty skus list would throw IndexOutOfBoundsException.
                    if (purchase.skus[0] == activity.sku) {
                        // Unspecified purchases are logged with their original JSON and then
                        // ignored.
                        val isUnspecified = purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE
                        if (isUnspecified) {
                            val message = "BuyStrPackageActivity Found 1 Unspecified Status, orderId = ${purchase.originalJson}"
                            Log.d("LOG_BILLING", message)
                            AppLogger.log(message)
                        } else {
                            val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                            if (isPurchased) {
                                // Raised for every PURCHASED match of this SKU, including one that
                                // the account check below then rejects.
                                activity.isFromPendingPurchase = true

                                Log.d("LOG_BILLING", "BuyStrPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")
                                activity.purchaseViewModel.logPurchase("BuyStrPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}, sku: ${purchase.skus[0]}")

                                // Only purchases made under the current account are resumed
                                if (purchase.accountIdentifiers?.obfuscatedAccountId == activity.userName) {
                                    // A null accountIdentifiers yields null here, so that purchase
                                    // is logged above but not resumed.
                                    val message = "BuyStrPackageActivity Found 1 Purchased but not consume yet, orderId = ${purchase.skus[0]}, payload = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}"
                                    Log.d("LOG_BILLING", message)
                                    AppLogger.log(message)

                                    // With several matching purchases from this account, each
                                    // overwrites pendingPurchase and calls getConnection() again,
                                    // so the last one in the list stays stored.
                                    activity.pendingPurchase = purchase

                                    val loadingRl = activity.findViewById<View>(R.id.loadingRl) as RelativeLayout
                                    loadingRl.makeVisible()
                                    activity.purchaseViewModel.getConnection()
                                }
                            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                                // Unlike the PURCHASED branch, the PENDING branch does not check
                                // the account, so a pending purchase of this SKU from another
                                // account still shows the toast.
                                val message = "BuyStrPackageActivity Found 1 Pending, orderId = ${purchase.originalJson}"
                                Log.d("LOG_BILLING", message)
                                AppLogger.log(message)
                                activity.showToast(R.string.please_complete_last)
                            }
                        }
                    }
                }

                // Cleared after the whole scan, regardless of which branches ran.
                activity.isFromPendingPurchase = false
            } else {
                Log.d("LOG_BILLING", "BuyStrPackageActivity not found any purchases made")
                AppLogger.log("BuyStrPackageActivity not found any purchases made")
            }
        }else {
            // A failed setup is only logged; the purchase check is skipped and the user sees
            // nothing.
            val message = "BuyStrPackageActivity startBillingConnection $responseCode ${billingResult.debugMessage}"
            Log.d("LOG_BILLING", message)
            AppLogger.log(message)
        }
    }


    /**
     * Unlike the setup callback, this path writes only to Log and not to AppLogger, and it does
     * not reconnect; the close button's null listener just dismisses the dialog.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: BuyStrPackageActivity")

        val message = activity.getString(R.string.billing_client_disconnected)
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.request_error))
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(activity.getString(R.string.close), null)
        builder.create().show()
    }

}
