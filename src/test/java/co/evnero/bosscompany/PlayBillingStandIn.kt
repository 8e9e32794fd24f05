package co.evnero.bosscompany

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Stand-in for Google Play billing, which can't be had here (billing 4.0.0's client is shadowed
 * under Robolectric, see robolectric.properties). It connects, but it answers unpaid: a purchase
 * flow ends as cancelled by the user and nothing is owned. Only a test's own call changes that:
 * [offer] lists a product's price, [payNextPurchase] lets the next purchase flow be paid.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
class PlayBillingStandIn {
    private var listener: PurchasesUpdatedListener? = null
    private var ready = false
    private val main = Handler(Looper.getMainLooper())

    @Implementation
    protected fun __constructor__(version: String, pending: Boolean, context: Context, listener: PurchasesUpdatedListener?) {
        this.listener = listener
    }

    @Implementation
    protected fun startConnection(stateListener: BillingClientStateListener) {
        ready = true
        main.post { stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    @Implementation
    protected fun isReady() = ready

    @Implementation
    protected fun endConnection() {
        ready = false
    }

    @Implementation
    protected fun querySkuDetailsAsync(params: SkuDetailsParams, detailsListener: SkuDetailsResponseListener) {
        val found = params.skusList.mapNotNull { products[it] }.map { SkuDetails(it.toString()) }
        main.post { detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found) }
    }

    @Implementation
    protected fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.zzj().first().sku
        if (!paidNext) {
            main.post { listener?.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null) }
            return result(BillingResponseCode.OK)
        }
        paidNext = false
        val number = owned.size + purchases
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
        purchases++
        owned.add(purchase)
        main.post { listener?.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(purchase)) }
        return result(BillingResponseCode.OK)
    }

    @Implementation
    protected fun queryPurchases(type: String) = Purchase.PurchasesResult(result(BillingResponseCode.OK), owned.toList())

    @Implementation
    protected fun queryPurchasesAsync(type: String, purchasesListener: PurchasesResponseListener) {
        val list = owned.toList()
        main.post { purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), list) }
    }

    @Implementation
    protected fun consumeAsync(params: ConsumeParams, consumeListener: ConsumeResponseListener) {
        val consumed = owned.removeAll { it.purchaseToken == params.purchaseToken }
        val code = if (consumed) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { consumeListener.onConsumeResponse(result(code), params.purchaseToken) }
    }

    companion object {
        private val products = LinkedHashMap<String, JSONObject>()
        private val owned = ArrayList<Purchase>()
        private var paidNext = false
        private var purchases = 0

        /** A test's own call: Play sells this SKU at this price. */
        fun offer(sku: String, price: String, currencyCode: String, micros: Long) {
            products[sku] = JSONObject().put("productId", sku).put("type", "inapp").put("price", price)
                .put("price_amount_micros", micros).put("price_currency_code", currencyCode)
                .put("title", sku).put("description", sku)
        }

        /** A test's own call: the next purchase flow is paid. */
        fun payNextPurchase() {
            paidNext = true
        }

        /** Purchases paid and not consumed yet. */
        fun owned(): List<Purchase> = owned.toList()

        @Resetter
        @JvmStatic
        fun reset() {
            products.clear()
            owned.clear()
            paidNext = false
            purchases = 0
        }

        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()
    }
}
