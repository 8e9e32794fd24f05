/*
 * Opens the product management screen for a tapped product. The item is cast to
 * InvoiceProductResponse, serialized to JSON with Gson under PRODUCT_DATA, and sent with the
 * activity role's canUpdate and canDelete flags.
 */
package app.invoice.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity
import com.google.gson.Gson

class ProductManageLauncher(private val activity: InvoiceProductActivity): (Any?) -> Unit {

    override fun invoke(item: Any?) {
        val product = item as InvoiceProductResponse
        // The receiving activity must read these same extra keys and parse the JSON back.
        activity.startActivity(Intent(activity, InvoiceProductManageActivity::class.java)
                .putExtra("PRODUCT_DATA", Gson().toJson(product))
                .putExtra("canUpdate", activity.role.canUpdate)
                .putExtra("canDelete", activity.role.canDelete))
    }
}
