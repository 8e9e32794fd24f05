/*
 * Handles the connection-check response that leads to consuming a purchase. It hides the loading
 * overlay, then shows an error dialog when the response carries an error message. Otherwise, if
 * the response holds GetConnection data, it consumes the purchase token of
 * activity.purchasePackage through activity.billingClient, with the activity receiving the consume
 * result. A response with neither data nor message is dropped without any dialog.
 */
package app.packages.billing

import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.module.packages.PackagesActivity

import com.android.billingclient.api.ConsumeParams

import androidx.lifecycle.Observer

import app.network.api.Resource

import app.util.AppLogger

class ConnectionResponseObserver(val activity: PackagesActivity) : Observer<Any>{
    override fun onChanged(t: Any?) {
        var consume = true
        // Non-nullable cast: unlike the other observers, a null value throws here instead of being
        // ignored.
        val connectionResponse = t as Resource<*>
        // Hidden before any branching, so the overlay goes away on every outcome, including
        // errors.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).visibility = View.GONE
        when {
            connectionResponse.errorMessage != null -> {
                val msg = connectionResponse.errorMessage ?: "Failed"
                Log.d("LOG_BILLING", "PackagesActivity connectionResponse1: $msg")
                AppLogger.log("PackagesActivity connectionResponse1: $msg")
                AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.canot_connect)
                    .setCancelable(true)
                    .setPositiveButton(activity.getString(R.string.close), null)
                    .create()
                    .show()
                consume = false
            }
            // Reached only when there is no error message; data or a message keeps consume true,
            // and anything else sets it false.
            connectionResponse.data != null || connectionResponse.message != null -> when {
                connectionResponse.errorMessage != null -> {
                    AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.request_error))
                        .setMessage(connectionResponse.errorMessage!!)
                        .setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.close), null)
                        .create()
                        .show()
                    consume = false
                }
            }
            else -> consume = false
        }
        when {
            consume -> {
                Log.d(
                    "LOG_BILLING",
                    "PackagesActivity connectionResponsea: ${(connectionResponse.data as GetConnection?)}"
                )
                // A message-only response leaves data null, so nothing is consumed and no dialog
                // appears.
                val getConnection = connectionResponse.data as GetConnection?
                if (getConnection != null) {
                    Log.d("LOG_BILLING", "PackagesActivity connectionResponse2: $getConnection")
                    AppLogger.log("PackagesActivity connectionResponse2: $getConnection")
                    // Without a purchasePackage the token falls back to the empty string.
                    val purchaseToken: String = activity.purchasePackage?.purchaseToken ?: ""
                        val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build()
                        // The activity receives the consume result as ConsumeResponseListener;
                        // this requires billingClient to have been set beforehand, since the !!
                        // throws otherwise.
                        activity.billingClient!!.consumeAsync(consumeParams, activity)
                }
            }
        }
    }
}
