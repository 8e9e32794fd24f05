/*
 * Dialog callback bound to one client ID: when the dialog is dismissed it shows loading and asks
 * the repository to delete that client, while confirming does nothing.
 */
package app.invoice.ui

import app.core.ui.DialogCallback
import co.evnero.bosscompany.module.invoice.InvoiceClientManageActivity

class ClientDeleteCallback(
    private val activity: InvoiceClientManageActivity,
    private val clientId: String
) : DialogCallback {

    override fun onConfirmed() {
    }

    override fun onDismissed() {
        activity.showLoading()
        activity.viewModel.repository.deleteClient(clientId)
    }
}
