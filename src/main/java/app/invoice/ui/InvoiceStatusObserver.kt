/*
 * Observes a string result and stores it as the invoice screen's terms and conditions. Loading is
 * hidden first. The value is applied only when a response with data or a message arrives and no
 * error message is set. An error message opens a dialog with a close button instead.
 */
package app.invoice.ui

import androidx.appcompat.app.AlertDialog as AlertDialogBuilder
import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import app.util.UiHelpers

class InvoiceStatusObserver<T>(
    private val activity: InvoiceManageActivity

) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<String>?
        activity.hideLoading()
        val data = if (response != null && (response.data != null || response.message != null)) {
            if (response.errorMessage != null) {
                val s = response.errorMessage!!
                val builder = AlertDialogBuilder.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(s).setCancelable(true)
                UiHelpers.showInvoiceManageButtonDialog(activity, R.string.close, builder, null)
                false
            } else {
                true
            }
        } else {
            false
        }
        if (data) {
            // A success that carries only a message, with null data, stores an empty string.
            activity.termsAndConditions = response?.data ?: ""
        }
    }
}
