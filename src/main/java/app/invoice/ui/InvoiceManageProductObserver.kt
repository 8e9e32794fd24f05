/*
 * Receives the product list for the invoice editing screen. It hides the loading indicator first,
 * then either shows the error message or replaces the activity's product list with the returned
 * items.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class InvoiceManageProductObserver(private val activity: InvoiceManageActivity) : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>) {
        InvoiceManageActivity.hideLoading(activity)
        if (resource.errorMessage != null) {
            activity.showError(resource.errorMessage ?: "Failure get data Product")
        } else {
            // A null payload becomes an empty list. A successful response without data therefore
            // clears the products held before.
            val productList = resource.data as List<InvoiceProductResponse>? ?: emptyList()
            activity.productList.clear()
            activity.productList.addAll(productList)
        }
    }
}
