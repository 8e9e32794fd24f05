/*
 * Observes the response to a payment link change on the invoice screen. After loading is hidden, a
 * request error or a non-empty error field in the returned status is shown. On success, edit mode
 * also resets the link flag to "0" on the invoice and the activity. The screen then returns to its
 * unlinked state with the save, add payment and full-paid buttons active again.
 */
package app.invoice.ui

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.makeVisible
import app.network.api.setGone
import app.network.api.styleEnabledButton
import app.network.api.styleEnabledToolbarButton
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class PaymentLinkObserver<T>(
    private val activity: InvoiceManageActivity,

    ) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<StatusResponse>
        activity.hideLoading()
        if (response.errorMessage != null) {
            activity.showError(response.errorMessage ?: "Failure cancel payment link")
        } else {
            // Null data also differs from the empty string, so it reaches this error branch and
            // shows the fallback message.
            if (response.data?.error != "") {
                activity.showError(response.data?.error ?: "Failure update payment link")
            } else {
                if (activity.editMode) {
                    activity.invoice?.isGeneratePaymentLink = "0"
                    activity.generatePaymentLink = "0"
                }
                activity.findViewById<Button>(R.id.toolbarSaveBt).styleEnabledToolbarButton()
                activity.findViewById<TextView>(R.id.addPaymentBt).makeVisible()
                activity.findViewById<Button>(R.id.fullPaidNowBt).styleEnabledButton()
                activity.findViewById<LinearLayout>(R.id.paymentLinkTitleLl).setGone()
                activity.findViewById<Button>(R.id.generatePaymentBt)
                    .setText(R.string.generatePaymentLink)

            }
        }
    }
}
