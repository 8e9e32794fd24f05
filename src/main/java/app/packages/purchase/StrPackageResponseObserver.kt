/*
 * Handles the server's reply after a store package purchase in BuyStrPackageActivity, checking the
 * cases in order after hiding the loading overlay. It shows a connection error dialog for a null
 * reply, for a reply with neither data nor message, and for a reply with errorMessage set. A
 * non-empty GetConnection error is shown followed by an activation-failed line. When both error
 * and success are empty strings, it consumes the activity's pending purchase. One, two or three
 * dots after "Failed" tell the three connection cases apart on screen, and the logs number them 1
 * to 3.
 */
package app.packages.purchase

import app.util.AppLogger
import android.content.Context
import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import com.android.billingclient.api.ConsumeParams

class StrPackageResponseObserver<T>(private val activity: co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity) : androidx.lifecycle.Observer<T> {
    override fun onChanged(t: T) {
        // Casting to Resource means the observed LiveData must emit Resource values, or this
        // throws ClassCastException.
        val connectionResponse = t as Resource<*>?
        val progressBar = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        progressBar.setGone()
        val context: Context = activity
        // The branches run in order, and Kotlin smart-casts connectionResponse to non-null after
        // the first one. So the later branches read it without ?., and errorMessage is tested only
        // once the empty-reply case is ruled out.
        when {
            connectionResponse == null -> {
                Log.d(
                        "LOG_BILLING",
                        "BuyStrPackageActivity connectionResponse error 1: null response"
                )
                AppLogger.log("BuyStrPackageActivity connectionResponse error 1: null response")
                val message = buildString {
                    append("Failed. \n")
                    append(activity.getString(R.string.canot_connect))
                }
                val errorDialog = AlertDialog.Builder(context)
                errorDialog.apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                errorDialog.setPositiveButton(context.getString(R.string.close), null)
                errorDialog.show()
            }
            // A message alone counts as a reply, so this branch matches only when data and message
            // are both null.
            connectionResponse.data == null && connectionResponse.message == null -> {
                Log.d(
                        "LOG_BILLING",
                        "BuyStrPackageActivity connectionResponse error 2: null api response"
                )
                AppLogger.log("BuyStrPackageActivity connectionResponse error 2: null api response")
                val message = buildString {
                    append("Failed.. \n")
                    append(activity.getString(R.string.canot_connect))
                }
                val errorDialog = AlertDialog.Builder(context)
                errorDialog.apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                errorDialog.setPositiveButton(context.getString(R.string.close), null)
                errorDialog.show()
            }
            // A set errorMessage takes priority over any data; the data in the log may still be
            // null.
            connectionResponse.errorMessage != null -> {
                Log.d(
                        "LOG_BILLING",
                        "BuyStrPackageActivity connectionResponse error 3: unknown response from api ${connectionResponse.data as GetConnection?}"
                )
                AppLogger.log("BuyStrPackageActivity connectionResponse error 3: unknown response from api ${connectionResponse.data as GetConnection?}")
                val message = buildString {
                    append("Failed... \n")
                    append(activity.getString(R.string.canot_connect))
                }
                val errorDialog = AlertDialog.Builder(context)
                errorDialog.apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                errorDialog.setPositiveButton(context.getString(R.string.close), null)
                errorDialog.show()
            }
            else -> {
                // A non-empty error from the server means the package was not activated; the
                // dialog shows that text, then the activating_package_failed string.
                if ((connectionResponse.data!! as GetConnection).error != "") {
                    Log.d(
                            "LOG_BILLING",
                            "BuyStrPackageActivity connectionResponse error 4: ${(connectionResponse.data as GetConnection).error}"
                    )
                    AppLogger.log("BuyStrPackageActivity connectionResponse error 4: ${(connectionResponse.data as GetConnection).error}")
                    val message = buildString {
                        append((connectionResponse.data as GetConnection).error!! + " \n")
                        append(activity.getString(R.string.activating_package_failed))
                    }
                    val errorDialog = AlertDialog.Builder(context)
                    errorDialog.apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                    }
                    errorDialog.setPositiveButton(context.getString(R.string.close), null)
                    errorDialog.show()
                } else {
                    // For example, error "" with success "" leads to a consume, while error ""
                    // with success "ok" ends here with no dialog and no consume.
                    if ((connectionResponse.data as GetConnection).success == "") {
                        // When success response, we start consume item
                        Log.d(
                                "LOG_BILLING",
                                "BuyStrPackageActivity connectionResponse success 1 and start consuming: ${(connectionResponse.data as GetConnection).success}"
                        )
                        AppLogger.log("BuyStrPackageActivity connectionResponse success 1 and start consuming: ${(connectionResponse.data as GetConnection).success}")

                        // Without a pending purchase the token falls back to an empty string, and
                        // consumeAsync is still called.
                        val purchaseToken = activity.pendingPurchase?.purchaseToken ?: ""

                        val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchaseToken)
                                .build()

                        // The activity also acts as the consume listener and receives the result;
                        // billingClient must be non-null here or the !! throws.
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
