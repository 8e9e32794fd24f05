/*
 * Runs once the activity's billing connection finishes setting up, and checks whether an earlier
 * in-app purchase is still held. Only the first entry of the queried list is examined. A purchased
 * entry tagged with the current username, or one whose account tag is empty, is stored on the
 * activity as purchasePackage; the loading overlay is then shown and viewModel.checkConnection()
 * is called. A matching pending entry triggers a toast. A failed setup, an empty list, or an entry
 * tagged with another account is only logged.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

class PurchaseUpdateHandler(val activity: PurchasePackageActivity) :
    BillingClientStateListener {
    override fun onBillingServiceDisconnected() {}
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // response code 0 means the billing setup succeeded
        if (billingResult.responseCode == 0) {
            //check unused package bought previously
            val purchasesResult = activity.billingClient!!.queryPurchases("inapp")
            // purchasesList!! throws if the result carries no list. When several purchases are
            // held, only index 0 is checked.
            if (purchasesResult.purchasesList!!.size > 0) {
                // The purchase's account identifier is compared with activity.username. If both
                // are null, the equality still holds and this branch is taken.
                if (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedAccountId ==
                    activity.username
                ) {
                    // Of the three states handled, only PURCHASED changes the activity and starts
                    // the follow-up call.
                    when (purchasesResult.purchasesList!![0].purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity CheckNotConsumed Found 1 Purchased but not consume yet, orderId = " +
                                        purchasesResult.purchasesList!![0].orderId + ", payload = " +
                                        (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedAccountId ?: "") + " " +
                                        (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedProfileId ?: "")
                            )
                            AppLogger.log(
                                "PurchasePackageActivity CheckNotConsumed Found 1 Purchased but not consume yet, orderId = " +
                                        purchasesResult.purchasesList!![0].orderId + ", payload = " +
                                        (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedAccountId ?: "") + " " +
                                        (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedProfileId ?: "")
                            )
                            // The purchase is assigned to the activity first, then the overlay is
                            // shown, then checkConnection runs. This handler itself neither
                            // consumes nor acknowledges the purchase.
                            activity.purchasePackage = purchasesResult.purchasesList!![0]
                            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                            loadingRl.makeVisible()

                            activity.viewModel.checkConnection()

                        }
                        Purchase.PurchaseState.PENDING -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity Found 1 Pending, orderId = " +
                                        purchasesResult.purchasesList!![0].orderId
                            )
                            AppLogger.log(
                                "PurchasePackageActivity Found 1 Pending, orderId = " +
                                        purchasesResult.purchasesList!![0].orderId
                            )
                            // A pending purchase is not stored on the activity. The user is only
                            // asked, through a toast, to complete it.
                            activity.showToast(R.string.please_complete_last)
                        }
                        // Unspecified purchases are only logged. The activity and the screen stay
                        // unchanged.
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity Found 1 Unspecified Status " +
                                        purchasesResult.purchasesList!![0].purchaseState + ", orderId = " +
                                        purchasesResult.purchasesList!![0].orderId
                            )
                            AppLogger.log(
                                "PurchasePackageActivity Found 1 Unspecified Status " +
                                        purchasesResult.purchasesList!![0].purchaseState + ", orderId = " +
                                        purchasesResult.purchasesList!![0].orderId
                            )
                        }
                    }
                } else {
                    // This is reached when the account tag differs from username. equals on a
                    // nullable String gives false for null, so a purchase with no account
                    // identifiers falls to the other-account branch. Only an empty tag is treated
                    // as an untagged purchase.
                    if (purchasesResult.purchasesList!![0].accountIdentifiers?.obfuscatedAccountId.equals("")) {
                        AppLogger.log(
                            "the purchase is came from unconsumed purchase of the previous version, ${purchasesResult.purchasesList!![0]}"
                        )
                        //the purchase is came from unconsumed purchase of the previous version.
                        if (purchasesResult.purchasesList!![0].purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // Untagged purchases are resumed with the same three steps as the
                            // matching-account path, but only in the PURCHASED state. Pending or
                            // unspecified untagged entries are logged above and left alone.
                            activity.purchasePackage = purchasesResult.purchasesList!![0]
                            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                            loadingRl.makeVisible()

                            activity.viewModel.checkConnection()
                        }
                    } else {
                        // A purchase tagged with a different account is not stored or resumed.
                        // Only its details are written to AppLogger.
                        AppLogger.log("the purchase is belongs to the other account, ${purchasesResult.purchasesList!![0]}")

                        //SKIP CONSUME PURCHASE WHICH BELONG TO THE OTHER ACCOUNT
                    }
                }
            } else {
                // An empty list means there is no earlier purchase to resume, so setup ends after
                // logging.
                Log.d(
                    "LOG_BILLING",
                    "PurchasePackageActivity not found any purchases made"
                )
                AppLogger.log("PurchasePackageActivity not found any purchases made")
            }
        } else {
            // Any non-zero response code skips the purchase check entirely. The code is written to
            // Logcat and AppLogger.
            Log.d(
                "LOG_BILLING",
                "onBillingServiceConnected: PurchasePackageActivity " + billingResult.responseCode
            )
            AppLogger.log("onBillingServiceConnected: PurchasePackageActivity " + billingResult.responseCode)
        }
    }
}
