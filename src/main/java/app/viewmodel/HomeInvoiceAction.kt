/*
 * Posts the response, hides loading and refreshes the list, then reports an error when the
 * response carries no invoice data.
 */
package app.viewmodel

import app.network.api.Resource
import co.evnero.bosscompany.data.response.StatusResponseInvoice

internal interface InvoiceOwner : SetValueOwner {
    fun showError ()
    fun hideLoading()

    fun refreshList()
}

internal class HomeInvoiceAction (
    private val owner: InvoiceOwner,
    private val response: Resource<*>
): () -> Unit {
override fun invoke() {
    owner.getResult().value = response
    owner.hideLoading ()
    // The list is refreshed even when an error is shown afterwards.
    owner.refreshList()
    // A response without invoice data counts as an error.
    if ((response.data as StatusResponseInvoice?)?.data == null) {
        owner.showError()
    }
    }
}
