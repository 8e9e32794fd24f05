/*
 * Sets withdrawStatus, asks the invoice data source to delete using the token (an empty string if
 * null), then generates an invoice id.
 */
package app.viewmodel

import app.network.api.Resource

class PostMaintenanceResultAction(private val owner: InvoiceViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.withdrawStatus.value = resource
        owner.invoiceDataSource.deleteInvoice(owner.token ?: "")
        owner.generateInvoiceId()
    }
}
