/*
 * Reacts to the result of the connection request. A failure message shows an error dialog, while
 * returned data starts consumption of the fragment's pending purchase through the billing client.
 * The loading overlay is hidden on every update and shown again only while a consume call is in
 * flight. The fragment itself receives the consume result as the listener.
 */
package app.home

import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import com.android.billingclient.api.ConsumeParams
import com.orhanobut.logger.Logger

class ConnectionResponseObserver<T>(
    private val fragment: HomeFragment
) : Observer<Resource<GetConnection>> {
    override fun onChanged(response: Resource<GetConnection>) {
        // Hidden first so that every outcome, including the error dialogs, leaves the overlay off
        // unless a consume starts below.
        fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).setGone()

        if (response.message != null) {
            Log.d("LOG_BILLING", "HomeFragment connectionResponse1: " + (response.message ?: "Failed"))
            Logger.d("HomeFragment connectionResponse1: " + (response.message ?: "Failed"))
            val context = fragment.requireContext()
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.request_error))
            // The dialog shows a fixed cannot-connect text, not the server message, which is only
            // logged.
            builder.setMessage(R.string.canot_connect)
            builder.setCancelable(true)
            builder.setPositiveButton(context.getString(R.string.close), null)
            builder.show()
        } else {
            val context = fragment.requireContext()
            var success = true
            // With neither data nor error set, success becomes false and nothing else happens; an
            // error alone keeps success true, but data?.let below then skips.
            if (response.data != null || response.error != null) {
                if (response.message != null) {
                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(context.getString(R.string.request_error))
                    builder.setMessage(response.message as CharSequence?)
                    builder.setCancelable(true)
                    builder.setPositiveButton(context.getString(R.string.close), null)
                    builder.show()
                    success = false
                }
            } else {
                success = false
            }

            if (success) {
                Log.d("LOG_BILLING", "HomeFragment connectionResponsea: " + response.data)
                response.data?.let {
                    Log.d("LOG_BILLING", "HomeFragment connectionResponse2: " + it)
                    Logger.d("HomeFragment connectionResponse2: " + it)

                    var token = ""
                    val purchase = fragment.pendingPurchase
                    purchase?.let {
                        token = it.purchaseToken ?: ""
                    }
                    // Without a pending purchase, or with a null purchaseToken, an empty token is
                    // sent to consumeAsync.
                    val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()

                    fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl).makeVisible()

                    fragment.billingClient.consumeAsync(consumeParams, fragment)
                }
            }
        }
    }
}
