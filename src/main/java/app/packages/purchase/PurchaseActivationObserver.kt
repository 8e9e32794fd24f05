/*
 * Watches the result of a package activation request for PurchasePackageActivity and, only on
 * success, opens a new billing connection. The checks run in a fixed order and each failure logs a
 * numbered error and returns: a null result, a result with neither data nor message, an error
 * message from getErrorMessage, and an ActivatePackage whose error text is not empty. On success,
 * a new client is stored on the activity before startConnection runs. The activity receives
 * purchase updates, and PurchaseUpdateHandler receives the setup result.
 */
package app.packages.purchase

import android.util.Log
import app.network.api.Resource
import co.evnero.bosscompany.data.response.ActivatePackage
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import app.util.AppLogger

/**
 * T is unchecked; the cast at the start of onChanged accepts only null or a Resource, and any
 * other value throws.
 */
class PurchaseActivationObserver<T>(private val activity: PurchasePackageActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val activatePackageResp = t as Resource<*>?
        Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp")
        AppLogger.log("PurchasePackageActivity activateLatestSuspendPackageResp")

        if (activatePackageResp == null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 1")
            AppLogger.log("PurchasePackageActivity activateLatestSuspendPackageResp Error 1")

            return
        }

        if (activatePackageResp.data == null && activatePackageResp.message == null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 2")
            AppLogger.log("PurchasePackageActivity activateLatestSuspendPackageResp Error 2")

            return
        }

        if (activatePackageResp.getErrorMessage() != null) {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 3")
            AppLogger.log("PurchasePackageActivity activateLatestSuspendPackageResp Error 3")

            return
        }

        // The data must be an ActivatePackage by now; the !! and the cast throw otherwise.
        val activatePackage = activatePackageResp.data!! as ActivatePackage
        // Only an exact empty string counts as success, so any other text, even a space, is logged
        // as error 4 and nothing further happens.
        if (activatePackage.error != "") {
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Error 4 ".plus(activatePackage.error))
            AppLogger.log(("PurchasePackageActivity activateLatestSuspendPackageResp Error 4 ".plus(activatePackage.error)))
        } else {
            // Lolos
            Log.d("LOG_BILLING", "PurchasePackageActivity activateLatestSuspendPackageResp Consuming")
            AppLogger.log("PurchasePackageActivity activateLatestSuspendPackageResp Consuming")

            // New billing client with the activity as its listener
            val billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(activity).build()
            // Assigned before startConnection so that activity.billingClient already holds the new
            // client when setup callbacks arrive; it replaces any earlier reference.
            activity.billingClient = billingClient
            billingClient.startConnection(PurchaseUpdateHandler(activity))
        }
    }
}
