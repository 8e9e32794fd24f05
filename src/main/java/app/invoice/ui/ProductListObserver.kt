/*
 * Loading is hidden whatever arrives.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.InvoiceProductResponse
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity

/** Fills the product list screen with the company's products, or shows the call's error. */
class ProductListObserver(private val activity: InvoiceProductActivity) : Observer<Resource<List<InvoiceProductResponse>>?> {
    override fun onChanged(response: Resource<List<InvoiceProductResponse>>?) {
        activity.hideLoading()
        val error = response?.errorMessage
        if (error != null) {
            // On error, both product lists are left as they were.
            activity.showErrorDialog(error)
            return
        }
        activity.allProducts.clear()
        // A null response or null data empties the list.
        activity.allProducts.addAll(response?.data.orEmpty())
        activity.filteredProducts.clear()
        // The filtered list is reset to all products, so any earlier filter is dropped.
        activity.filteredProducts.addAll(activity.allProducts)
        activity.updateProductList()
    }
}
