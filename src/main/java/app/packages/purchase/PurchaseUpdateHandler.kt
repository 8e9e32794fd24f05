package app.packages.purchase

import android.util.Log
import android.widget.RelativeLayout
import app.network.api.makeVisible
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.Purchase

/**
 * b() does nothing; all the work is in a(), and it only proceeds when the result code is 0.
 */
class PurchaseUpdateHandler(val activity: PurchasePackageActivity) :
    j4.c.a.a.d {
    override fun b() {}
    override fun a(billingResult: j4.c.a.a.f_2) {
        // response code 0 means the billing setup succeeded
        if (billingResult.a == 0) {
            //check unused package bought previously
            val purchasesResult = activity.billingClient.c("inapp")
            // Only the first entry of purchasesResult.a is examined, and any later entries are
            // ignored. If the list is null, !! throws.
            if (purchasesResult.a!!.size > 0) {
                // The first entry is handled as this user's only when its a()?.a equals
                // activity.username. Otherwise it goes to the else branch.
                if (purchasesResult.a!![0].a()?.a ==
                    activity.username
                ) {
                    // Any state other than these three falls through with no action and no log.
                    when (purchasesResult.a!![0].d()) {
                        Purchase.PurchaseState.PURCHASED -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity CheckNotConsumed Found 1 Purchased but not consume yet, orderId = " +
                                        purchasesResult.a!![0].b() + ", payload = " +
                                        (purchasesResult.a!![0].a()?.a ?: "") + " " +
                                        (purchasesResult.a!![0].a()?.b ?: "")
                            )
                            j4.r.a.i.b(
                                "PurchasePackageActivity CheckNotConsumed Found 1 Purchased but not consume yet, orderId = " +
                                        purchasesResult.a!![0].b() + ", payload = " +
                                        (purchasesResult.a!![0].a()?.a ?: "") + " " +
                                        (purchasesResult.a!![0].a()?.b ?: "")
                            )
                            // pendingSignature must be set before process() runs, so the activity
                            // already holds this entry. The loading view is shown first and stays
                            // up while processing.
                            activity.pendingSignature = purchasesResult.a!![0]
                            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                            loadingRl.makeVisible()

                            activity.viewModel.pendingPurchaseHandler.process()

                        }
                        // A pending entry is never processed here. The user is only asked to
                        // complete it.
                        Purchase.PurchaseState.PENDING -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity Found 1 Pending, orderId = " +
                                        purchasesResult.a!![0].b()
                            )
                            j4.r.a.i.b(
                                "PurchasePackageActivity Found 1 Pending, orderId = " +
                                        purchasesResult.a!![0].b()
                            )
                            activity.showToast(R.string.please_complete_last)
                        }
                        // An unspecified state is only logged. No loading view is shown and
                        // nothing is processed.
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            Log.d(
                                "LOG_BILLING",
                                "PurchasePackageActivity Found 1 Unspecified Status " +
                                        purchasesResult.a!![0].d() + ", orderId = " +
                                        purchasesResult.a!![0].b()
                            )
                            j4.r.a.i.b(
                                "PurchasePackageActivity Found 1 Unspecified Status " +
                                        purchasesResult.a!![0].d() + ", orderId = " +
                                        purchasesResult.a!![0].b()
                            )
                        }
                    }
                } else {
                    // An empty a()?.a is treated as a leftover from the previous version and is
                    // processed for the current user. A null a() gives null.equals(""), which is
                    // false, so it lands in the other-account branch.
                    if (purchasesResult.a!![0].a()?.a.equals("")) {
                        j4.r.a.i.b(
                            "the purchase is came from unconsumed purchase of the previous version, ${purchasesResult.a!![0]}"
                        )
                        //the purchase is came from unconsumed purchase of the previous version.
                        if (purchasesResult.a!![0].d() == Purchase.PurchaseState.PURCHASED) {
                            // Only PURCHASED leftovers are processed. Pending or unspecified ones
                            // are skipped without a message.
                            activity.pendingSignature = purchasesResult.a!![0]
                            val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                            loadingRl.makeVisible()

                            activity.viewModel.pendingPurchaseHandler.process()
                        }
                    } else {
                        // Entries of another account are only logged and are left unconsumed.
                        j4.r.a.i.b("the purchase is belongs to the other account, ${purchasesResult.a!![0]}")

                        //SKIP CONSUME PURCHASE WHICH BELONG TO THE OTHER ACCOUNT
                    }
                }
            } else {
                Log.d(
                    "LOG_BILLING",
                    "PurchasePackageActivity not found any purchases made"
                )
                j4.r.a.i.b("PurchasePackageActivity not found any purchases made")
            }
        } else {
            // Any nonzero response code ends here, and no purchases are checked.
            Log.d(
                "LOG_BILLING",
                "onBillingServiceConnected: PurchasePackageActivity " + billingResult.a
            )
            j4.r.a.i.b("onBillingServiceConnected: PurchasePackageActivity " + billingResult.a)
        }
    }
}
