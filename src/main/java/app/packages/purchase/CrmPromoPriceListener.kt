/*
 * When the billing client finishes connecting, this listener looks up the Play Store price of a
 * promo code's product and updates the crm purchase screen. If the lookup succeeds, it stores the
 * promo's code, number and product on the activity for a later purchase and shows the promo price.
 * If it fails, it clears those fields, falls back to the package's own product and price, and
 * shows a toast.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCodeData
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

class CrmPromoPriceListener(private val activity: BuyCrmPackageActivity, private val promoCodeData: PromoCodeData,
                            private val billingClient: BillingClient
): BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the promo's single product is queried, as an in-app product, and the setup result
        // is not checked first.
        val skuList = listOf(promoCodeData.sku)

        val params = SkuDetailsParams.newBuilder()
        params.setType(BillingClient.SkuType.INAPP)
            .setSkusList(skuList)
        // The callback hides the loading overlay before either branch runs.
        billingClient.querySkuDetailsAsync(params.build()){ result, skuDetails ->
            activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()

            // A null list counts as failure. An OK result with an empty list takes this branch but
            // changes nothing, because forEach then runs zero times.
            if(result.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null){
                activity.viewModel.logPurchase("Retrieved price from Play Store for promo code: ${promoCodeData.promoCodeNo} for crm package.")
                // With one product queried there is at most one entry, and if several came back
                // the last would win.
                skuDetails.forEach {
                    activity.isLoading = true
                    activity.pendingPurchaseToken = promoCodeData.code
                    activity.pendingOrderNo = promoCodeData.promoCodeNo
                    activity.sku = promoCodeData.sku
                    activity.skuDetails = it
                    activity.findViewById<TextView>(R.id.packagePriceTv).text = it.price // update the UI
                    activity.findViewById<TextView>(R.id.promoCodeText).text = "${promoCodeData.code} ${activity.getString(R.string.applied)}"
                }
            }else{
                activity.viewModel.logPurchase("Failed to retrieved price from Play Store for promo code: ${promoCodeData.promoCodeNo} for crm package.")
                activity.isLoading = false
                activity.pendingPurchaseToken = null
                activity.pendingOrderNo = null
                // Prefers purchasePackage's product and otherwise uses renewPackage's; this throws
                // if both are null or the chosen sku is null.
                val sku = if (activity.purchasePackage != null) activity.purchasePackage!!.sku else activity.renewPackage!!.sku
                activity.sku = sku!!
                activity.findViewById<TextView>(R.id.packagePriceTv).text = activity.skuDetailsPackage?.price
                activity.findViewById<TextView>(R.id.promoCodeText).text = activity.getString(R.string.enter_promo_code)

                Toast.makeText(activity, R.string.we_are_sorry_this_promo_is_no_longer_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Nothing is done on disconnect and no reconnect is tried.
     */
    override fun onBillingServiceDisconnected() {
    }
}
