/*
 * Returns the chosen client to the calling activity as JSON under the clientSelected extra, marks
 * the result OK and closes the list screen.
 */
package app.invoice.ui

import android.app.Activity
import android.content.Intent
import co.evnero.bosscompany.data.response.InvoiceClientResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageClientListActivity
import com.google.gson.Gson

class InvoiceClientSelectHandler(private val activity: InvoiceManageClientListActivity) : (InvoiceClientResponse) -> Unit {

    override fun invoke(client: InvoiceClientResponse) {
        val intent = Intent()
        intent.putExtra("clientSelected", Gson().toJson(client))
        // The result is set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
