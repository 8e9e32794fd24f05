/*
 * Handles the invoice list Resource from LiveData. It always hides the loading view first. It then
 * either shows the error message in a dialog or refills the displayed and full invoice lists and
 * refreshes the screen.
 */
package app.invoice.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import co.evnero.bosscompany.data.response.InvoiceResponse
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceActivity

class InvoiceListObserver(private val activity: InvoiceActivity) : Observer<Any> {
    override fun onChanged(response: Any) {
        response as Resource<*>
        activity.hideLoading()
        // Only a non-null errorMessage counts as failure; a Resource with neither an error nor
        // data falls through and returns at the null check below.
        if (response.errorMessage != null) {
            val message = response.errorMessage ?: "Failed"
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(message)
            builder.setCancelable(true)
            UiHelpers.showInvoiceButtonDialog(activity, R.string.close, builder, null)
        } else {
            val invoices = (response.data as List<InvoiceResponse>?) ?: return
            activity.displayedInvoices.clear()
            activity.allInvoices.clear()
            activity.displayedInvoices.addAll(invoices)
            activity.allInvoices.addAll(invoices)
            activity.refreshList()
        }
    }
}
