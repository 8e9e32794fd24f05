/*
 * Opens the promo code dialog for the storage package and handles both of its outcomes. An applied
 * code shows the loading overlay and starts a separate billing client. That client's connection
 * listener, StrPromoPriceListener, receives the activity, the code data and the client itself. A
 * cancel clears the pending promo fields and restores the regular price and prompt. The dialog is
 * given the package type, the package ID and whether a promo is already applied.
 */
package app.packages.purchase

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.network.api.makeVisible
import app.purchase.promo.PromoCodeCallback
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCodeData
import co.evnero.bosscompany.helper.enums.PackageType
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class StoragePromoClickListener(private val activity: BuyStrPackageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = PromoCodeDialog()
        dialog.setPromoCodeDialogListener(object : PromoCodeCallback {
            override fun onPromoCodeApplied(promoCodeData: PromoCodeData) {
                activity.purchaseViewModel.logPurchase("Use promo code: ${promoCodeData.promoCodeNo} for storage package.")
                val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
                loadingRl.makeVisible()
                // Separate client, only used to read the promo price from the Play Store
                val purchaseListener = PurchasesUpdatedListener { _, _ -> }
                // Its purchases listener ignores every update, so this client never handles
                // purchase results itself.
                val bc = BillingClient.newBuilder(activity).setListener(purchaseListener)
                        .enablePendingPurchases().build()

                activity.purchaseViewModel.logPurchase("Getting price from Play Store for promo code: ${promoCodeData.promoCodeNo} for storage package.")
                bc.startConnection(StrPromoPriceListener(activity, promoCodeData, bc))
            }

            override fun onCancel() {
                activity.purchaseViewModel.logPurchase("Clear usage of promo code for storage package.")
                // pendingFlag is the value sent to the dialog as promoApplied, so clearing it
                // marks that no promo is active.
                activity.pendingFlag = false
                activity.pendingSku = null
                activity.pendingOrderNo = null
                // The package being bought is chosen before the renewal package; at least one of
                // them must be non-null.
                val sku = if (activity.purchasePackage != null)
                    activity.purchasePackage!!.sku else activity.renewPackage!!.sku
                activity.querySkuDetails(sku!!)
                // This screen reads its price from subscriptionDetails rather than SKU details; if
                // it is null, the text is left empty.
                activity.findViewById<TextView>(R.id.packagePriceTv).text = activity.subscriptionDetails?.price
                activity.findViewById<TextView>(R.id.promoCodeText).text = activity.getString(R.string.enter_promo_code)
            }
        })
        // This uses the same purchase-before-renewal choice as the cancel path, so the dialog
        // refers to the package that is priced.
        val packageID = if (activity.purchasePackage != null) activity.purchasePackage!!.packageID!!
        else activity.renewPackage!!.packageID
        val bundle = Bundle().apply {
            putBoolean("promoApplied", activity.pendingFlag)
            putString("packageType", PackageType.STORAGE.value.toString())
            putString("packageID", packageID)
        }
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, null)
    }
}
