/*
 * Stores the resource in productUpdateStatus, then resets the invoice form and generates an
 * invoice id, in that order.
 */
package app.viewmodel

import app.network.api.Resource

class PostJDivisionAction(private val owner: InvoiceViewModel, private val resource: Resource<*>) : () -> Unit {
    override fun invoke() {
        owner.productUpdateStatus.value = resource
        owner.resetForm()
        owner.generateInvoiceId()
    }
}
