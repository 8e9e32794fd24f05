/*
 * Accepts purchase updates and takes no action on them, regardless of the billing result or
 * whether purchases is null.
 */
package app.packages.purchase

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

object NoOpPurchaseListener3 : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // valid to do nothing
    }
}
