/*
 * Opens the product management screen when a product is tapped on the invoice dashboard. The
 * product is serialized to JSON with Gson under "PRODUCT_DATA". The dashboard's update and delete
 * permissions are passed along so the next screen can gate its actions.
 */
package app.invoice.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.invoice.InvoiceDashboardActivity
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity
import com.google.gson.Gson

class InvoiceProductClickHandler(private val activity: InvoiceDashboardActivity) : (InvoiceProductResponse) -> Unit {
    override fun invoke(invoiceProductResponse: InvoiceProductResponse) {
        with(activity) {
            // Each permission flag comes from its own getPermission call on the dashboard at the
            // moment of the tap.
            startActivity(
                Intent(this, InvoiceProductManageActivity::class.java)
                .putExtra("PRODUCT_DATA", Gson().toJson(invoiceProductResponse))
                    .putExtra("canUpdate", InvoiceDashboardActivity.getPermission(this).canUpdate)
                    .putExtra("canDelete", InvoiceDashboardActivity.getPermission(this).canDelete)
            )
        }
    }

}
