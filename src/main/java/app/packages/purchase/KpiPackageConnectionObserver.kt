/*
 * Handles the server's connection reply for BuyKpiPackageActivity and consumes the Play Billing
 * purchase once a GetConnection payload arrives. The Resource is unpacked in order: the loading
 * overlay is hidden, and a non-null message ends in a fixed cannot-connect dialog. An errorMessage
 * alongside data ends in a dialog with that text, while a missing data ends silently. What remains
 * is cast to GetConnection and passed to consumeAsync with the activity's saved purchase token,
 * and the activity receives the consume result.
 */
package app.packages.purchase

import android.util.Log
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.GetConnection
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.android.billingclient.api.ConsumeParams
import app.util.AppLogger

class KpiPackageConnectionObserver<T : Any?>(private val activity: BuyKpiPackageActivity) :
    Observer<T> {
    override fun onChanged(it: T) {
        // Any emission that is not a Resource throws ClassCastException here; the smart cast then
        // exposes its fields.
        it as Resource<*>
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val responseMessage = it.message
        if (responseMessage != null) {
            // Despite the name, this value is only logged; the dialog below always shows the fixed
            // cannot-connect text.
            val responseTitle = it.errorMessage ?: "Failed"
            Log.d("LOG_BILLING", "BuyKpiPackageActivity connectionResponse1: $responseTitle")
            AppLogger.log("BuyKpiPackageActivity connectionResponse1: $responseTitle")
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.request_error))
                setMessage(R.string.canot_connect)
                setCancelable(true)
                setPositiveButton(activity.getString(R.string.close), null)
                show()
            }
            return
        }

        // Reaching this point requires message to be null, so data decides the path: present data
        // with an errorMessage shows that error, absent data returns without any dialog.
        if (it.data != null) {
            if (it.errorMessage != null) {
                val response = it.errorMessage!!
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(response)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                    show()
                }
                return
            }
        } else if (it.message != null) {
            if (it.errorMessage != null) {
                val response = it.errorMessage!!
                AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(response)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                    show()
                }
                return
            }
        } else {
            return
        }
        Log.d("LOG_BILLING", "BuyStrPackageActivity connectionResponsea: ${it.data as GetConnection?}")
        (it.data as GetConnection?)?.also {
            Log.d("LOG_BILLING", "BuyKpiPackageActivity connectionResponse2: $it")
            AppLogger.log("BuyKpiPackageActivity connectionResponse2: $it")
            val getOriginalJson = activity.purchasedPackage?.purchaseToken ?: ""
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(getOriginalJson).build()
            // billingClient must already be set, or !! throws; the activity is the listener that
            // receives the consume outcome.
            activity.billingClient!!.consumeAsync(consumeParams, activity)
        }
    }
}
