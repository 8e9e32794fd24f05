/*
 * Listens to the Play Billing connection for the KPI package screen and checks, once setup
 * succeeds, for in-app purchases left over from earlier. Only purchases whose first SKU is the
 * activity's sku and whose account id is its userName are considered. A purchased one becomes
 * activity.purchasedPackage, the loading overlay is shown and the view model's package repository
 * cache is cleared, while a pending one only triggers a toast. The activity must set billingClient
 * before connecting with this listener, and a disconnect shows an error dialog.
 */
package app.packages.purchase

import android.util.Log
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.network.api.showToast
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.android.billingclient.api.Purchase
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.gson.Gson
import app.util.AppLogger

/**
 * Reads sku, userName, billingClient and purchaseViewModel from the activity and writes
 * purchasedPackage and isFromPendingPurchase back to it.
 */
class BuyKpiBillingListener(private val activity: BuyKpiPackageActivity) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Billing setup finished; on success, leftover purchases are queried here.
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        // Only 0 runs the scan; every other code is logged with its debug message and nothing else
        // happens.
        when (responseCode) {
            // Response code OK
            0 -> {
                activity.purchaseViewModel.logPurchase("Start SKU ${activity.sku} package billing connection.")
                val billingClient = activity.billingClient
                // The !! throws if the activity has not created its billing client before setup
                // finishes.
                val purchasesResult = billingClient!!.queryPurchases("inapp")

                activity.purchaseViewModel.logPurchase("Check package purchase result leftover.")
                // Gson serializes the whole purchase list for the log, so each entry's fields
                // appear as JSON.
                Log.d("LOG_BILLING", "BuyKpiPackageActivity purchaseResult= ${Gson().toJson(purchasesResult.purchasesList)}")
                AppLogger.log("BuyKpiPackageActivity purchaseResult= ${Gson().toJson(purchasesResult.purchasesList)}")

                // The list is taken as non-null; when it is empty, the else branch only logs that
                // no purchases were found.
                val purchasesResultList: List<Purchase> = purchasesResult.purchasesList!!
                if (purchasesResultList.isNotEmpty()) {
                    for (purchase in purchasesResultList) {
                        // An entry must pass both checks, first SKU and account id, before its
                        // state is read; an entry with a null account identifier matches only if
                        // userName is null too.
                        if (purchase.skus[0] == activity.sku) {
                            if (purchase.accountIdentifiers?.obfuscatedAccountId == activity.userName) {
                                when (purchase.purchaseState) {
                                    // Unspecified state
                                    0 -> {
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Unspecified Status, orderId = ${purchase.orderId}")
                                        AppLogger.log("BuyKpiPackageActivity Found 1 Unspecified Status, orderId = ${purchase.orderId}")
                                    }
                                    // Purchased
                                    1 -> {
                                        // Set while a purchased leftover is handled and cleared
                                        // again once the loop finishes.
                                        activity.isFromPendingPurchase = true
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}" + "${purchase.skus[0]}")
                                        activity.purchaseViewModel.logPurchase("BuyKpiPackageActivity Found not consumed yet package, purchase token: ${purchase.purchaseToken}, order ID: ${purchase.orderId}, package name: ${purchase.packageName}, purchase time: ${purchase.purchaseTime}, signature: ${purchase.signature}" + "${purchase.skus[0]}")

                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 ".plus("Purchased but not consume yet, orderId = ${purchase.skus[0]}, ").plus("payload = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} \"payload = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}"))
                                        AppLogger.log("BuyKpiPackageActivity Found 1 ".plus("Purchased but not consume yet, orderId = ${purchase.skus[0]}, ").plus("payload = ${purchase.accountIdentifiers?.obfuscatedAccountId ?: ""} \"payload = ${purchase.accountIdentifiers?.obfuscatedProfileId ?: ""}"))

                                        // Later purchased matches replace earlier ones, so the
                                        // last one in the list stays on the activity.
                                        activity.purchasedPackage = purchase
                                        // Show please wait
                                        val loadRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                                        loadRl.makeVisible()
                                        // Clears the repository cache instead of calling a
                                        // presenter, and this happens once per purchased match.
                                        activity.purchaseViewModel.packagesRepository.clearCache()
                                    }
                                    // Pending
                                    2 -> {
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                                        AppLogger.log("BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.orderId}")
                                        // Pending entries leave purchasedPackage and the overlay
                                        // unchanged; only the toast is shown.
                                        activity.showToast(R.string.please_complete_last)
                                    }
                                }
                            }
                        }
                    }
                    // Cleared after every scan with a non-empty list, whatever the entries' states
                    // were.
                    activity.isFromPendingPurchase = false
                } else {
                    Log.d("LOG_BILLING", "BuyKpiPackageActivity not found any purchases made")
                    AppLogger.log("BuyKpiPackageActivity not found any purchases made")
                }
            }
            else -> {
                Log.d("LOG_BILLING", "BuyKpiPackageActivity startBillingConnection $responseCode $debugMessage")
                AppLogger.log("BuyKpiPackageActivity startBillingConnection $responseCode $debugMessage")
            }
        }
    }

    /**
     * Unlike the setup path, this only writes to Log, not to AppLogger.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: BuyKpiPackageActivity")

        val content = activity.getString(R.string.billing_client_disconnected)
        val builder = AlertDialog.Builder(activity)
        // Dialog title, message and cancelable flag
        builder.setTitle(activity.getString(R.string.request_error))
        builder.setMessage(content)
        builder.setCancelable(true)

        // The cancelable dialog gets its button label from R.string.close; nothing here reconnects
        // the client.
        UiHelpers.showBuyKpiPackageDialog(activity, R.string.close, builder, null)
    }
}
