// Stand-in for Google Play billing's client (billing 4.0.0), which can't be had here: on the test
// class path this class comes before the library's own BillingClientImpl, so the app's
// BillingClient.newBuilder(..).build() gets it. It connects, but it answers unpaid: a purchase flow
// ends as cancelled by the user and nothing is owned, unless a test's own call
// (PlayBillingStandIn.payNextPurchase) lets the next flow be paid.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import co.evnero.bosscompany.PlayBillingStandIn
import com.android.billingclient.api.BillingClient.BillingResponseCode
import org.json.JSONObject

class BillingClientImpl(version: String?, pending: Boolean, context: Context, private val listener: PurchasesUpdatedListener?) :
    BillingClient() {
    /**
     * Set true at once by startConnection, before its setup callback has run, and false by
     * endConnection; isReady and getConnectionState read only this flag.
     */
    private var ready = false
    /**
     * Every listener is called through this main-thread handler, so answers arrive after the
     * calling method has returned, never inside it.
     */
    private val main = Handler(Looper.getMainLooper())

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    override fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        main.post { stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    override fun isReady() = ready

    override fun getConnectionState() = if (ready) ConnectionState.CONNECTED else ConnectionState.DISCONNECTED

    override fun endConnection() {
        ready = false
    }

    override fun isFeatureSupported(feature: String) = result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) {
        // Each requested sku is looked up in PlayBillingStandIn.products, and unknown skus are
        // dropped without an error, so a request for only unknown skus still answers OK with an
        // empty list.
        val found = params.skusList.mapNotNull { PlayBillingStandIn.products[it] }.map { SkuDetails(it) }
        main.post { detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    /**
     * The return value is OK in both branches; the outcome reaches the app only through the
     * PurchasesUpdatedListener, as USER_CANCELED with no purchases or as OK with the new purchase.
     */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.zzj().first().sku
        if (!PlayBillingStandIn.paidNext) {
            main.post { listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
            return result(BillingResponseCode.OK)
        }
        // Clearing paidNext here means one payNextPurchase pays exactly one flow, and the next
        // flow is cancelled again.
        PlayBillingStandIn.paidNext = false
        // The shared counter is raised before use, so the first paid flow gives GPA.STANDIN-1,
        // token-1 and signature-1, and each purchase gets its own token for consumeAsync to match.
        val number = ++PlayBillingStandIn.purchases
        val json = JSONObject()
            .put("orderId", "GPA.STANDIN-$number")
            .put("packageName", activity.packageName)
            .put("productId", sku)
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", "token-$number")
            .put("obfuscatedAccountId", params.zzf())
            .put("obfuscatedProfileId", params.zzg())
            .put("acknowledged", false)
        val purchase = Purchase(json.toString(), "signature-$number")
        // The purchase stays in owned until consumeAsync removes it, so both purchase queries
        // report it meanwhile.
        PlayBillingStandIn.owned.add(purchase)
        main.post { listener?.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
        return result(BillingResponseCode.OK)
    }

    override fun queryPurchases(type: String) = Purchase.PurchasesResult(result(BillingResponseCode.OK), PlayBillingStandIn.owned.toList())

    override fun queryPurchasesAsync(type: String, purchasesListener: PurchasesResponseListener) {
        // The list is copied before posting, so a consume between this call and the callback does
        // not change what the listener gets.
        val list = PlayBillingStandIn.owned.toList()
        main.post { purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list) }
    }

    override fun queryPurchaseHistoryAsync(type: String, historyListener: PurchaseHistoryResponseListener) {
        // History is always empty, even after paid flows.
        main.post { historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), emptyList()) }
    }

    override fun consumeAsync(params: ConsumeParams, consumeListener: ConsumeResponseListener) {
        // Removes every owned purchase with the given token; when none matched the answer is
        // ITEM_NOT_OWNED.
        val consumed = PlayBillingStandIn.owned.removeAll { it.purchaseToken == params.purchaseToken }
        val code = if (consumed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { consumeListener.onConsumeResponse(result(code), params.purchaseToken) }
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, ackListener: AcknowledgePurchaseResponseListener) {
        // The stored purchase is left as it is, so its JSON keeps acknowledged false in later
        // queries.
        main.post { ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)) }
    }

    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, priceListener: PriceChangeConfirmationListener) {
        main.post { priceListener.onPriceChangeConfirmationResult(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)) }
    }
}
