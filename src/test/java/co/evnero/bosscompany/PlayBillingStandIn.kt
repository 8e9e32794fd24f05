package co.evnero.bosscompany

import com.android.billingclient.api.Purchase
import org.json.JSONObject

/**
 * What the Play billing stand-in (com.android.billingclient.api.BillingClientImpl on the test class
 * path) knows: nothing until a test's own call says so. [offer] lists a product's price;
 * [payNextPurchase] lets the next purchase flow be paid. [reset] runs before each test.
 */
object PlayBillingStandIn {
    val products = LinkedHashMap<String, String>()
    val owned = ArrayList<Purchase>()
    var paidNext = false
    var purchases = 0

    /** A test's own call: Play sells this SKU at this price. */
    fun offer(sku: String, price: String, currencyCode: String, micros: Long) {
        products[sku] = JSONObject().put("productId", sku).put("type", "inapp").put("price", price)
            .put("price_amount_micros", micros).put("price_currency_code", currencyCode)
            .put("title", sku).put("description", sku).toString()
    }

    /** A test's own call: the next purchase flow is paid. */
    fun payNextPurchase() {
        paidNext = true
    }

    fun reset() {
        products.clear()
        owned.clear()
        paidNext = false
        purchases = 0
    }
}
