package app.viewmodel

import app.network.api.Resource

/**
 * A lambda function class that will set the state of the invoice list.
 *
 * @param result a state of the invoice list received from the data source.
 */
class PostInvoiceResult(
    val outer: InvoiceRepository.InvoiceObserver,
    val result: Resource<*>
) : () -> Unit {
    override fun invoke() {
        outer.outer.invoices.k(result)
    }
}
