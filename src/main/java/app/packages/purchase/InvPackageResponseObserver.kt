/*
 * Handles the server's reply to an inventory package purchase in BuyInvPackageActivity. It hides
 * the loading overlay, then picks one outcome. With no reply, or neither data nor message, it
 * shows a fixed connection error dialog. When errorMessage is set it shows that text. When data is
 * a GetConnection it consumes the activity's purchase through the activity's billing client, with
 * the activity receiving the consume result.
 */
package app.packages.purchase

import app.util.AppLogger
import android.content.Context
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import com.android.billingclient.api.ConsumeParams

class InvPackageResponseObserver<T>(private val activity: BuyInvPackageActivity) :
        Observer<T> {
    override fun onChanged(t: T) {
        // The cast accepts any Resource, so this observer only works on LiveData that emits
        // Resource values; anything else throws ClassCastException.
        val connectionResponse = t as Resource<*>?
        val progressBar = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        progressBar.setGone()
        val context: Context = activity
        // Because && binds tighter than ||, this means a null reply, or a reply whose data and
        // message are both null.
        if (connectionResponse == null || connectionResponse.data == null &&
                connectionResponse.message == null) {
            // The "Failed" fallback is used only in the log lines; the dialog always shows the
            // canot_connect text.
            val errorMessage = connectionResponse?.errorMessage ?: "Failed"
            Log.d("LOG_BILLING", "BuyInvPackageActivity connectionResponse1: $errorMessage")
            AppLogger.log("BuyInvPackageActivity connectionResponse1: $errorMessage")
            val errorDialog = AlertDialog.Builder(context)
            errorDialog.apply {
                setTitle(context.getString(R.string.request_error))
                setMessage(context.getText(R.string.canot_connect))
                setCancelable(true)
            }
            errorDialog.setPositiveButton(context.getString(R.string.close), null)
            errorDialog.show()
        } else {
            val durationPurchase = connectionResponse.errorMessage
            if (durationPurchase != null) {
                val errorDialog = AlertDialog.Builder(context)
                errorDialog.apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(durationPurchase)
                    setCancelable(true)
                }
                errorDialog.setPositiveButton(context.getString(R.string.close), null)
                errorDialog.show()
            } else {
                Log.d(
                        "LOG_BILLING",
                        "BuyInvPackageActivity connectionResponsea: ${connectionResponse.data as GetConnection?}"
                )
                // When data is null but message is set and errorMessage is null, the flow ends
                // here with no dialog and no consume.
                when (val response = connectionResponse.data as GetConnection?) {
                    null -> {
                        // Do nothing
                    }
                    else -> {
                        Log.d(
                                "LOG_BILLING",
                                "BuyInvPackageActivity connectionResponse2: $response"
                        )
                        AppLogger.log("BuyInvPackageActivity connectionResponse2: $response")

                        // With no stored purchase the token becomes an empty string, and
                        // consumeAsync is still called with it.
                        val purchaseToken = activity.purchase?.purchaseToken ?: ""

                        val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build()

                        // billingClient must already be set or the !! throws.
                        activity.billingClient!!.consumeAsync(
                                consumeParams,
                                activity
                        )
                    }
                }
            }
        }
    }
}
