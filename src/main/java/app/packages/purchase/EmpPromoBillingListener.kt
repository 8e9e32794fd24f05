/*
 * After the billing connection is set up, asks the Play Store for the price of the promo code's
 * product and updates BuyEmpPackageActivity with the answer. On success it records the promo
 * values as the activity's pending purchase state, points sku and skuDetails at the promo product,
 * and shows the promo price with an "applied" label. On any other result it clears that state,
 * puts back the package's own sku and price, and shows a toast.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCodeData
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

class EmpPromoBillingListener(private val activity: BuyEmpPackageActivity,
                              private val promoCode: PromoCodeData,
                              private val billingClient: BillingClient)
    : BillingClientStateListener {

    /**
     * A dropped connection is ignored, so nothing reconnects and the loading overlay is not hidden
     * here.
     */
    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val skuList: List<String> = listOf(promoCode.sku)
        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build()

        // The billingResult from setup is never checked; only billingResult2 from the details
        // query decides which branch runs.
        billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult2, skuDetailsList ->

            val progressBar = activity.findViewById<RelativeLayout>(R.id.loadingRl)
            progressBar.setGone()

            if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK &&
                    skuDetailsList != null) {
                activity.presenter.logPurchase("Retrieved price from Play Store for promo code: ${promoCode.promoCodeNo} for employee package.")
                // Each entry overwrites the same fields and views, so the last entry wins. An OK
                // result with an empty list changes nothing except hiding the overlay.
                for (skuDetails in skuDetailsList) {
                    activity.isPurchasing = true
                    activity.pendingReceipt = promoCode.code
                    activity.pendingSignature = promoCode.promoCodeNo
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
                activity.presenter.logPurchase("Failed to retrieved price from Play Store for promo code: ${promoCode.promoCodeNo} for employee package.")
                activity.isPurchasing = false
                activity.pendingReceipt = null
                activity.pendingSignature = null
                // Prefers the sku of purchaseEmployeePackage and falls back to employeePackage; if
                // both are null, or the chosen sku is null, the !! throws.
                val sku = if (activity.purchaseEmployeePackage != null) activity.purchaseEmployeePackage!!.sku else activity.employeePackage!!.sku
                activity.sku = sku!!
                val packagePriceTv = activity.findViewById<TextView>(R.id.packagePriceTv)
                // The price is restored from skuDetailsPackage; when that is null the label is
                // left empty.
                packagePriceTv.text = activity.skuDetailsPackage?.price

                val promoCodeText = activity.findViewById<TextView>(R.id.promoCodeText)
                promoCodeText.text = activity.getString(R.string.enter_promo_code)

                Toast.makeText(activity,
                        R.string.we_are_sorry_this_promo_is_no_longer_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
