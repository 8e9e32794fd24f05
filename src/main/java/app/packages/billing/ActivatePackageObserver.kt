/*
 * Handles the server's answer to activating a purchased package and decides whether the purchase
 * may go on to a new billing connection. A response with data or a message and no error message
 * yields an ActivatePackage whose own error field is then checked. An error at either level
 * refreshes the packages and logs the order id through the view model and AppLogger. Only a clean
 * activation builds a new BillingClient on the activity and starts its connection with a
 * BillingPurchaseListener.
 */
package app.packages.billing

import android.util.Log

import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.module.packages.PackagesActivity

import com.android.billingclient.api.BillingClient

import androidx.lifecycle.Observer

import app.network.api.Resource

import app.util.AppLogger

class ActivatePackageObserver(val activity: PackagesActivity) : Observer<Any>{
    override fun onChanged(t: Any?) {
        // A null value stays null and fails the first check, so nothing happens; a value that is
        // not a Resource throws ClassCastException.
        val activatePackageResp = t as Resource<*>?

        Log.d("LOG_BILLING", "PackagesActivity activateLatestSuspendPackageResp")
        AppLogger.log("PackagesActivity activateLatestSuspendPackageResp")
        // The purchase is only consumed for a response that carries data and no error
        var canConsume = false

        when {
            // A null response, or one with neither data nor message, leaves canConsume false and
            // the observer stops after logging.
            activatePackageResp != null && (activatePackageResp.data != null || activatePackageResp.message != null) -> when {
                activatePackageResp.errorMessage != null -> {
                    activity.viewModel.packagesRepository.refreshPackages()
                    activity.viewModel.logPurchase("Exception happen while trying to input activate order no ${activity.purchasePackage?.orderId}. Exception: ${activatePackageResp.errorMessage}")
                    AppLogger.log("Exception happen while trying to input activate order no ${activity.purchasePackage?.orderId}. Exception: ${activatePackageResp.errorMessage}")
                }
                else -> canConsume = true
            }
        }
        when {
            canConsume -> {
                val activatePackage = activatePackageResp!!.data!! as ActivatePackage
                // Any error text other than the empty string counts as a failed activation, even
                // though the response itself carried no errorMessage.
                if (activatePackage.error != "") {
                    activity.viewModel.packagesRepository.refreshPackages()
                    activity.viewModel.logPurchase("Order ID ${activity.purchasePackage?.orderId} returns error during activation. Error: ${activatePackage.error}")
                    AppLogger.log(
                        "Order ID ${activity.purchasePackage?.orderId} returns error during activation. Error: ${activatePackage.error}"
                    )
                } else {
                    Log.d("LOG_BILLING", "PackagesActivity activateLatestSuspendPackageResp Consuming")
                    activity.viewModel.logPurchase("Order ID ${activity.purchasePackage?.orderId} activated.")
                    activity.viewModel.logPurchase("Consuming order ID ${activity.purchasePackage?.orderId}.")
                    AppLogger.log("Order ID ${activity.purchasePackage?.orderId} activated.")
                    // A fresh client replaces whatever the activity held, with the activity as
                    // purchase listener; ConnectionResponseObserver reads this same field to
                    // consume the purchase.
                    activity.billingClient =
                        BillingClient.newBuilder(activity).enablePendingPurchases()
                            .setListener(activity).build()
                    activity.billingClient!!.startConnection(
                        BillingPurchaseListener(activity)
                    )
                }
            }
        }
    }

}
