package app.packages.purchase

import android.util.Log
import android.widget.RelativeLayout
import app.network.api.extensions.makeVisible
import app.network.api.extensions.showToast
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.android.billingclient.api.Purchase
import i4.b.c.j
import j4.c.a.a.d
import j4.c.a.a.f_2
import j4.r.a.i

class BuyKpiBillingListener(private val activity: BuyKpiPackageActivity) : d {
    override fun a(billingResult: f_2) {
        // Billing setup finished; on success, leftover purchases are queried here.
        val responseCode = billingResult.a
        val debugMessage = billingResult.b

        when (responseCode) {
            // Response code OK
            0 -> {
                activity.purchaseViewModel.logPurchase("Start SKU ${activity.sku} package billing connection.")
                val billingClient = activity.billingClient
                val purchasesResult = billingClient.c("inapp")

                activity.purchaseViewModel.logPurchase("Check package purchase result leftover.")
                Log.d("LOG_BILLING", "BuyKpiPackageActivity purchaseResult= ${j4.k.c.j().h(purchasesResult.a)}")
                i.b("BuyKpiPackageActivity purchaseResult= ${j4.k.c.j().h(purchasesResult.a)}")

                val purchasesResultList: List<Purchase> = purchasesResult.a!!
                if (purchasesResultList.isNotEmpty()) {
                    for (purchase in purchasesResultList) {
                        if (purchase.g() == activity.sku) {
                            if (purchase.a()?.a == activity.userName) {
                                when (purchase.d()) {
                                    // Unspecified state
                                    0 -> {
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Unspecified Status, orderId = ${purchase.a}")
                                        i.b("BuyKpiPackageActivity Found 1 Unspecified Status, orderId = ${purchase.a}")
                                    }
                                    // Purchased
                                    1 -> {
                                        activity.isFromPendingPurchase = true
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found not consumed yet package, purchase token: ${purchase.f()}, order ID: ${purchase.b()}, package name: ${purchase.c()}, purchase time: ${purchase.e()}, signature: ${purchase.b}" + "${purchase.g()}")
                                        activity.purchaseViewModel.logPurchase("BuyKpiPackageActivity Found not consumed yet package, purchase token: ${purchase.f()}, order ID: ${purchase.b()}, package name: ${purchase.c()}, purchase time: ${purchase.e()}, signature: ${purchase.b}" + "${purchase.g()}")

                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 ".plus("Purchased but not consume yet, orderId = ${purchase.g()}, ").plus("payload = ${purchase.a()?.a ?: ""} \"payload = ${purchase.a()?.b ?: ""}"))
                                        i.b("BuyKpiPackageActivity Found 1 ".plus("Purchased but not consume yet, orderId = ${purchase.g()}, ").plus("payload = ${purchase.a()?.a ?: ""} \"payload = ${purchase.a()?.b ?: ""}"))

                                        activity.purchasedPackage = purchase
                                        // Show please wait
                                        val loadRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                                        loadRl.makeVisible()
                                        activity.purchaseViewModel.activatePackageEvent.call()
                                    }
                                    // Pending
                                    2 -> {
                                        Log.d("LOG_BILLING", "BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.a}")
                                        i.b("BuyKpiPackageActivity Found 1 Pending, orderId = ${purchase.a}")
                                        activity.showToast(R.string.please_complete_last)
                                    }
                                }
                            }
                        }
                    }
                    activity.isFromPendingPurchase = false
                } else {
                    Log.d("LOG_BILLING", "BuyKpiPackageActivity not found any purchases made")
                    i.b("BuyKpiPackageActivity not found any purchases made")
                }
            }
            else -> {
                Log.d("LOG_BILLING", "BuyKpiPackageActivity startBillingConnection $responseCode $debugMessage")
                i.b("BuyKpiPackageActivity startBillingConnection $responseCode $debugMessage")
            }
        }
    }

    override fun b() {
        Log.d("LOG_BILLING", "onBillingServiceDisconnected: BuyKpiPackageActivity")

        val content = activity.getString(R.string.billing_client_disconnected)
        val builder: j.a = j.a(activity)
        // Dialog title, message and cancelable flag
        builder.a.e = activity.getString(R.string.request_error)
        builder.a.g = content
        builder.a.n = true

        UiHelpers.showBuyKpiPackageDialog(activity, R.string.close, builder, null)
    }
}
