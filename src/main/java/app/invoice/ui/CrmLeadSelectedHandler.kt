/*
 * Handles a picked LeadCompany by serializing it to JSON under the "clientCrm" extra and opening
 * the client manage screen, then finishes the import screen so Back does not return to it.
 */
package app.invoice.ui

import android.content.Intent
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.invoice.InvoiceClientImportCrmActivity
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity
import com.google.gson.Gson

class CrmLeadSelectedHandler(
    private val activity: InvoiceClientImportCrmActivity
) : (LeadCompany) -> Unit {

    override fun invoke(company: LeadCompany) {
        val intent = Intent(activity, InvoiceClientManageActivity::class.java)
            .putExtra("clientCrm", Gson().toJson(company))
        activity.startActivity(intent)
        activity.finish()
    }
}
