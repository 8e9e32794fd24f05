/*
 * Acts as the invoice list's click function. invoke shows a dialog titled with the invoice id and
 * offering three items. Index 0 opens InvoiceManageActivity with the invoice as Gson JSON under
 * "data_invoice" and the role's update flag under "canUpdate". Indices 1 and 2 both download the
 * invoice's PDF through the activity.
 */
package app.invoice.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.InvoiceResponse
import co.evnero.bosscompany.module.invoice.InvoiceActivity
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import com.google.gson.Gson

/** What a tap on an invoice of the list offers: open it in the form, open its PDF, or share the PDF. */
class InvoicePopupMenuAction(private val activity: InvoiceActivity, private val invoices: List<InvoiceResponse>) : (InvoiceResponse) -> Unit {
    override fun invoke(invoice: InvoiceResponse) {
        AlertDialog.Builder(activity)
            .setTitle(invoice.invoiceID)
            .setItems(arrayOf(activity.getString(R.string.edit), activity.getString(R.string.open_pdf), activity.getString(R.string.share))) { _, which ->
                if (which == 0) {
                    activity.startActivity(Intent(activity, InvoiceManageActivity::class.java)
                        .putExtra("data_invoice", Gson().toJson(invoice)).putExtra("canUpdate", activity.rolePermission.update))
                } else {
                    // Both fields are set before downloadInvoice is called. which == 1 gives
                    // shareMode false and which == 2 gives true. A null transaction id becomes "".
                    activity.shareMode = which == 2
                    activity.invoiceTransactionId = invoice.invoiceTransactionID.orEmpty()
                    activity.downloadInvoice(activity)
                }
            }.show()
    }
}
