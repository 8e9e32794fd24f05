/*
 * Handles the promo code check reply inside PromoCodeDialog. After hiding the dialog's spinner, it
 * shows either the reply's errorMessage or the PromoCode error text in an alert. Only when that
 * error is an empty string does it show a toast, pass the promo data to the dialog's listener and
 * close the dialog. A missing reply, or one with neither data nor message, is ignored without any
 * message.
 */
package app.packages.purchase

import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import app.network.api.showToast
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.PromoCode

class PromoCodeResponseObserver<T>(private val dialog: PromoCodeDialog) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast only succeeds when the observed LiveData emits Resource values.
        val promoResponse = t as Resource<*>?
        val progressBar = dialog.dialogView.findViewById<FrameLayout>(R.id.loadingPromoCode)
        progressBar.setGone()
        val context = dialog.requireContext()
        if (promoResponse == null || promoResponse.data == null &&
                promoResponse.message == null) {
            // Nothing to report without a response
        } else {
            val durationPurchase = promoResponse.errorMessage
            if (durationPurchase != null) {
                val message = promoResponse.errorMessage!!

                val errorDialog = AlertDialog.Builder(context)
                errorDialog.apply {
                    setTitle(context.getString(R.string.request_error))
                    setMessage(message)
                    setCancelable(true)
                }
                errorDialog.setPositiveButton(context.getString(R.string.close), null)
                errorDialog.show()
            } else {
                // An empty error string is the only success signal; any other error value becomes
                // the alert message.
                if ((promoResponse.data as PromoCode?)?.error != "") {
                    val message = (promoResponse.data as PromoCode?)?.error!!

                    val errorDialog = AlertDialog.Builder(context)
                    errorDialog.apply {
                        setTitle(context.getString(R.string.request_error))
                        setMessage(message)
                        setCancelable(true)
                    }
                    errorDialog.setPositiveButton(context.getString(R.string.close), null)
                    errorDialog.show()
                } else {
                    val activity = dialog.requireActivity()
                    activity.showToast(R.string.promo_applied)

                    // The promo data reaches the listener before dismiss, so the listener runs
                    // while the dialog is still attached.
                    val promoData = (promoResponse.data as PromoCode).data!!
                    dialog.listener.onPromoCodeApplied(promoData)
                    dialog.dismiss()
                }
            }
        }
    }
}
