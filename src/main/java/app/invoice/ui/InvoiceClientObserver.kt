/*
 * Applies a Resource delivered by LiveData to the client screen. A failure becomes a closable
 * error dialog. A successful list replaces both the activity's working and original client lists
 * before the view is refreshed.
 */
package app.invoice.ui

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceClientActivity

class InvoiceClientObserver(private val activity: InvoiceClientActivity) : Observer<Any> {
    override fun onChanged(response: Any) {
        response as Resource<*>
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        InvoiceClientActivity.zeroFlag

        // A non-null result from UiHelpers.getTextFromUnit is what marks the response as failed
        // here.
        val error = UiHelpers.getTextFromUnit(loadingRl, "loadingRl", loadingRl, response)
        if (error != null) {
            val message = response.errorMessage ?: "Failed"
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.request_error))
            builder.setMessage(message)
            builder.setCancelable(true)
            builder.setPositiveButton(activity.getString(R.string.close), null)
            builder.create().show()
        } else {
            // Null data returns early and leaves both lists untouched; otherwise both lists
            // receive the same items, so they start equal and hold the same element objects.
            val clients = (response.data as List<co.evnero.bosscompany.data.response.InvoiceClientResponse>?) ?: return
            activity.clientList.clear()
            activity.originalClientList.clear()
            activity.clientList.addAll(clients)
            activity.originalClientList.addAll(clients)
            activity.refreshList()
        }
    }
}
