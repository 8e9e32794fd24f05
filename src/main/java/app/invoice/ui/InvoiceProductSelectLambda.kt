/*
 * Handles a product choice: it serializes the product with Gson, puts the JSON under
 * "productSelected" in a result Intent, sets RESULT_OK and finishes the activity. The caller must
 * read that key and parse the JSON back.
 */
package app.invoice.ui

import android.app.Activity
import android.content.Intent
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageProductListActivity
import com.google.gson.Gson

class InvoiceProductSelectLambda( private val activity: InvoiceManageProductListActivity) : (InvoiceProductResponse) -> Unit {
    override fun invoke(pc: InvoiceProductResponse) {
        // Return the selected product as JSON to the caller
        val resultIntent = Intent()
        val productJson = Gson().toJson(pc)
        resultIntent.putExtra("productSelected", productJson)
        activity.setResult(Activity.RESULT_OK, resultIntent)
        activity.finish()
    }
}
