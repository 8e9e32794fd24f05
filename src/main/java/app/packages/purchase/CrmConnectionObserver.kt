/*
 * Handles the result of a connection check made during a CRM package purchase, and on success
 * consumes the bought item through the Play Billing client. Each result first hides the loading
 * overlay. An error result then shows a cancelable error dialog and stops, a result with neither
 * data nor message is dropped, and a non-null GetConnection payload triggers consumeAsync with the
 * activity as the consume listener. The activity's purchasedPackage and billingClient must be set
 * before a successful result arrives.
 */
package app.packages.purchase

import app.util.AppLogger
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.module.packages.purchase.BuyCrmPackageActivity
import com.android.billingclient.api.ConsumeParams

class CrmConnectionObserver(private val activity: BuyCrmPackageActivity) : Observer<Resource<*>> {

    override fun onChanged(resource: Resource<*>) {
        // The overlay is hidden before any branching, so the spinner is cleared whichever path
        // follows, including the silent returns.
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        if (resource.errorMessage != null) {
            val rawMessage = resource.errorMessage ?: "Failed"
            // The raw error text goes only to the two logs; the dialog below shows a fixed string
            // resource instead of it.
            Log.d("LOG_BILLING", "BuyCrmPackageActivity connectionResponse1: $rawMessage")
            AppLogger.log("BuyCrmPackageActivity connectionResponse1: $rawMessage")

            val builder = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(R.string.canot_connect)
                .setCancelable(true)

            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.show()

            return
        }

        // A result carrying neither data nor message is dropped here with no dialog and no consume
        // call.
        if (!(resource.data == null && resource.message == null)) {
            if (resource.errorMessage != null) {
                val rawMessage = resource.errorMessage!!

                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(rawMessage)
                    .setCancelable(true)

                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.show()

                return
            }
        } else {
            return
        }

        // The cast requires data to be a GetConnection or null; any other type throws a
        // ClassCastException on this line.
        Log.d("LOG_BILLING", "BuyCrmPackageActivity connectionResponsea: ${resource.data as GetConnection?}")

        val connectionResponse = resource.data as GetConnection?
        if (connectionResponse != null) {
            Log.d("LOG_BILLING", "BuyCrmPackageActivity connectionResponse2: $connectionResponse")
            AppLogger.log("BuyCrmPackageActivity connectionResponse2: $connectionResponse")

            val purchaseToken = activity.purchasedPackage?.purchaseToken ?: ""

            val consumeParams =
                ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

            // billingClient is force-unwrapped, so a null client throws here; the activity, passed
            // as the listener, receives the outcome of the consume call.
            activity.billingClient!!.consumeAsync(consumeParams, activity)
        }
    }

}
