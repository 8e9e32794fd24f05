/*
 * Opens the client management screen when a client is tapped on the invoice dashboard. The tapped
 * client is serialized to JSON with Gson under the "Client" extra. The dashboard's update and
 * delete permissions travel with it, so the next screen can gate its actions.
 */
package app.invoice.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import com.google.gson.Gson

class InvoiceClientClickHandler(private val activity: InvoiceDashboardActivity) : (InvoiceClientResponse) -> Unit {
    override fun invoke(invoiceClientResponse: InvoiceClientResponse) {
        with(activity) {
            // getPermission is called once for each flag. Both flags are read from the dashboard
            // at the moment of the tap.
            startActivity(
                Intent(this, InvoiceClientManageActivity::class.java)
                .putExtra("Client", Gson().toJson(invoiceClientResponse))
                    .putExtra("canUpdate", InvoiceDashboardActivity.getPermission(this).canUpdate)
                    .putExtra("canDelete", InvoiceDashboardActivity.getPermission(this).canDelete)
            )
        }
    }

}
