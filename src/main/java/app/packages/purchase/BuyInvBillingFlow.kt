package app.packages.purchase

import android.util.Log
import app.core.ui.DialogListener
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity

/**
 * Starts the billing flow for the activity's selected SKU, then logs the launch result and the SKU
 * details.
 */
class BuyInvBillingFlow(private val activity: BuyInvPackageActivity) : DialogListener {

    /**
     * The launch result is only logged; nothing here branches on it.
     */
    override fun launchBillingFlow() {
        // Flow params for the selected SKU, the user name (empty if missing) and the order number
        val builder = j4.c.a.a.e.a()
        builder.b(activity.skuDetails)
        builder.a = activity.userName ?: ""
        builder.b = activity.orderNo
        val params = builder.a()

        val billingResult = activity.billingClient.b(activity, params)

        Log.d(
            "LOG_BILLING",
            "BuyInvPackageActivity queryProducts: ${billingResult.a}. res: ${billingResult.b}"
        )
        Log.d("LOG_BILLING", "BuyInvPackageActivity queryProducts ${activity.skuDetails}")
        j4.r.a.i.b("BuyInvPackageActivity queryProducts ${activity.skuDetails}")

        // Written only after the launch call has returned.
        activity.viewModel.logPurchase("Billing flow launched, sku: ${activity.sku}")
    }
}
