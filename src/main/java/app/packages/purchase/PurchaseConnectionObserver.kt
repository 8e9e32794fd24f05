/*
 * Handles the server's reply to a connection request for a purchase by hiding the loading overlay,
 * then either reporting a failure or starting to consume the purchase. Outcomes are checked in
 * order: null resource, neither data nor message, errorMessage set, non-empty body error, then an
 * empty success string. In that last case it builds ConsumeParams from the activity's
 * purchasePackage token and calls consumeAsync with the activity as listener. Each failure logs to
 * Logcat under LOG_BILLING and to AppLogger with a numbered tag, then shows a cancellable dialog.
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
import co.evnero.bosscompany.module.packages.purchase.PurchasePackageActivity
import com.android.billingclient.api.ConsumeParams

/**
 * Reads purchasePackage and billingClient from the activity only when consuming; the failure
 * branches use it only for strings, views and dialogs.
 */
class PurchaseConnectionObserver(private val activity: PurchasePackageActivity) : Observer<Resource<GetConnection>>{
    override fun onChanged(connectionResponse: Resource<GetConnection>?) {
        val loadingRelativeLayout: RelativeLayout = activity.findViewById(R.id.loadingRl)
        // Hidden before any branch, so the loader is removed whether the reply leads to a dialog,
        // consumption or nothing.
        loadingRelativeLayout.setGone()
        if (connectionResponse != null) {
            when {
                // Data or message must be present; otherwise the else branch below reports a null
                // API response.
                connectionResponse.data != null || connectionResponse.message != null -> {
                    if (connectionResponse.errorMessage != null) {
                        // Neither this log nor the dialog includes errorMessage; the user sees
                        // only the localized cannot-connect string.
                        Log.d("LOG_BILLING", "PurchasePackageActivity connectionResponse error 3: unknown response from api ${connectionResponse.data}")
                        AppLogger.log("PurchasePackageActivity connectionResponse error 3: unknown response from api ${connectionResponse.data}")
                        val message: String = "Failed... \n${activity.getString(R.string.canot_connect)}"
                        val alertBuilder = AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(message)
                            setCancelable(true)
                        }
                        alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                        alertBuilder.create().show()
                    } else if (connectionResponse.data!!.error != "") {
                        Log.d("LOG_BILLING", "PurchasePackageActivity connectionResponse error 4: ${connectionResponse.data?.error}")
                        AppLogger.log("PurchasePackageActivity connectionResponse error 4: ${connectionResponse.data?.error}")
                        // Unlike the other failure branches, this one shows the server's error
                        // followed by the activating-failed string rather than cannot-connect.
                        val message: String = "${connectionResponse.data!!.error!!} \n${activity.getString(R.string.activating_package_failed)}"
                        val alertBuilder = AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.request_error))
                            setMessage(message)
                            setCancelable(true)
                        }
                        alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                        alertBuilder.create().show()
                    } else if (connectionResponse.data?.success == "") {
                        Log.d("LOG_BILLING", "PurchasePackageActivity connectionResponse success 1 and start consuming: ${connectionResponse.data?.success}")
                        AppLogger.log("PurchasePackageActivity connectionResponse success 1 and start consuming: ${connectionResponse.data?.success}")
                        val consumeParams =
                            ConsumeParams
                                .newBuilder()
                                .setPurchaseToken(activity.purchasePackage?.purchaseToken ?: "")
                                .build()
                        // The activity itself receives the consume result, so what happens after
                        // consuming is handled there, not in this observer.
                        activity.billingClient!!.consumeAsync(consumeParams,  activity)
                    }
                }
                else -> {
                    Log.d("LOG_BILLING", "PurchasePackageActivity connectionResponse error 2: null api response")
                    AppLogger.log("PurchasePackageActivity connectionResponse error 2: null api response")
                    // Two dots after "Failed" mark this null-API-response dialog, apart from the
                    // one-dot and three-dot variants.
                    val message: String = "Failed.. \n${activity.getString(R.string.canot_connect)}"
                    val alertBuilder = AlertDialog.Builder(activity).apply {
                        setTitle(activity.getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                    }
                    alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
                    alertBuilder.create().show()
                }
            }
        } else {
            Log.d("LOG_BILLING", "PurchasePackageActivity connectionResponse error 1: null response")
            AppLogger.log("PurchasePackageActivity connectionResponse error 1: null response")
            // One dot after "Failed" identifies the case where the observer received no resource
            // at all.
            val message: String = "Failed. \n${activity.getString(R.string.canot_connect)}"
            val alertBuilder = AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.request_error))
                setMessage(message)
                setCancelable(true)
            }
            alertBuilder.setPositiveButton(activity.getString(R.string.close), null)
            alertBuilder.create().show()
        }
    }
}
