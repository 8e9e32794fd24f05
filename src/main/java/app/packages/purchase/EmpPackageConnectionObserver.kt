/*
 * Handles the server's connection reply for BuyEmpPackageActivity and, when it carries a
 * GetConnection payload, consumes the Play Billing purchase. Each emission is cast to Resource.
 * The loading overlay is hidden first. A non-null message shows a fixed cannot-connect dialog, and
 * a non-null errorMessage shows its own text. Only a clean payload reaches consumeAsync, with the
 * activity's stored purchase token and the activity itself as the consume listener.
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
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import com.android.billingclient.api.ConsumeParams
import app.util.AppLogger

class EmpPackageConnectionObserver<T : Any?>(private val activity: BuyEmpPackageActivity) :
    Observer<T> {
    override fun onChanged(it: T) {
        // Any emission that is not a Resource throws ClassCastException here; afterwards the smart
        // cast exposes message, data and errorMessage.
        it as Resource<*>
        // Hidden before any branch, so the overlay goes away on every outcome, including the
        // silent returns.
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val responseMessage = it.message

        if (responseMessage != null) {
            // errorMessage only goes to the logs on this path; the user sees the fixed
            // cannot-connect text.
            val response = it.errorMessage ?: "Failed"
            Log.d("LOG_BILLING", "BuyEmpPackageActivity connectionResponse1: ${response}")
            AppLogger.log("BuyEmpPackageActivity connectionResponse1: $response")
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.request_error))
                setMessage(R.string.canot_connect)
                setCancelable(true)
                setPositiveButton(activity.getString(R.string.close), null)
                show()
            }
            return
        }


        // Past the first return message is null, so only a non-null data gets through; a null data
        // ends the call with nothing shown.
        if (it.data != null || it.message != null) {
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
        Log.d("LOG_BILLING", "BuyEmpPackageActivity connectionResponsea: ${it.data as GetConnection?}")
        (it.data as GetConnection?)?.also {
            Log.d("LOG_BILLING", "BuyEmpPackageActivity connectionResponse2: $it")
            AppLogger.log("BuyEmpPackageActivity connectionResponse2: $it")
            val getOriginalJson = activity.purchasedPackage?.purchaseToken ?: ""
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(getOriginalJson).build()
            // billingClient must be set on the activity before this reply arrives, or the !!
            // throws.
            activity.billingClient!!.consumeAsync(consumeParams, activity)
        }
    }
}
