/*
 * When the billing client finishes setup, fetches the Play Store details for the promo code's
 * product and applies them to BuyKpiPackageActivity. A successful query marks a pending purchase
 * through isPendingFlag, pendingToken and pendingOrderId, points sku and skuDetails at the promo
 * product, and shows the promo price and code. Any other result clears the pending values, puts
 * back the package's sku and stored price, and warns with a toast.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCodeData
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

class KpiPromoBillingListener(private val activity: BuyKpiPackageActivity,
                              private val promoCode: PromoCodeData,
                              private val billingClient: BillingClient)
    : BillingClientStateListener {

    /**
     * Disconnection has no handling here, so there is no reconnect and the loading overlay is not
     * hidden.
     */
    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the one promo product id is queried, as a one-time in-app product rather than a
        // subscription.
        val skuList: List<String> = listOf(promoCode.sku)
        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build()

        // Whether setup succeeded is never checked; the query result alone decides which branch
        // runs.
        billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult2, skuDetailsList ->

            val progressBar = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            progressBar.setGone()

            if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null) {
                activity.purchaseViewModel.logPurchase("Retrieved price from Play Store for promo code: ${promoCode.promoCodeNo} for kpi package.")
                // Every returned entry writes the same fields and views, so with several entries
                // the last one wins. An empty list leaves the earlier state untouched.
                for (skuDetails in skuDetailsList) {
                    activity.isPendingFlag = true
                    activity.pendingToken = promoCode.code
                    activity.pendingOrderId = promoCode.promoCodeNo
                    activity.sku = promoCode.sku
                    activity.skuDetails = skuDetails
                    val packagePriceTv = activity.findViewById<TextView>(R.id.packagePriceTv)
                    packagePriceTv.text = skuDetails.price

                    val promoCodeText = activity.findViewById<TextView>(R.id.promoCodeText)
                    promoCodeText.text = buildString {
                        append(promoCode.code)
                        append(' ')
                        append(activity.getString(R.string.applied))
                    }
                }
            } else {
                activity.purchaseViewModel.logPurchase("Failed to retrieved price from Play Store for promo code: ${promoCode.promoCodeNo} for kpi package.")
                activity.isPendingFlag = false
                activity.pendingToken = null
                activity.pendingOrderId = null
                // Uses the sku of purchaseKpiPackage when that object is set, otherwise the sku of
                // kpiPackage; if both objects are null, or the sku is null, the !! throws.
                val sku = if (activity.purchaseKpiPackage != null) activity.purchaseKpiPackage!!.sku else activity.kpiPackage!!.sku
                activity.sku = sku!!
                val packagePriceTv = activity.findViewById<TextView>(R.id.packagePriceTv)
                // The price is put back from skuDetailsPackage, so the label ends up empty if that
                // is null.
                packagePriceTv.text = activity.skuDetailsPackage?.price

                val promoCodeText = activity.findViewById<TextView>(R.id.promoCodeText)
                promoCodeText.text = activity.getString(R.string.enter_promo_code)

                Toast.makeText(activity,
                        R.string.we_are_sorry_this_promo_is_no_longer_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
