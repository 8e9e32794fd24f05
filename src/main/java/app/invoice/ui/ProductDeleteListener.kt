/*
 * When the dialog callback reports a dismissal, shows the loading view and asks the repository to
 * delete the product by its id; confirmation does nothing.
 */
package app.invoice.ui

import app.core.ui.DialogCallback
import co.evnero.bosscompany.module.invoice.InvoiceProductManageActivity

class ProductDeleteListener(
    private val activity: InvoiceProductManageActivity,
    private val productId: String
) : DialogCallback {
    override fun onConfirmed() {}

    override fun onDismissed() {
        activity.showLoading()
        activity.viewModel.repository.deleteProduct(productId)
    }
}
