/*
 * Provides a second shared purchases-updated listener, separate from NoOpPurchaseUpdateListener,
 * which likewise ignores every update together with its billing result.
 */
package app.packages.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

object NoOpPurchaseUpdateListenerKpi : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Purchase updates are ignored here
    }
}
