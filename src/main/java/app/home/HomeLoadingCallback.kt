/*
 * Dialog callback that reaches the fragment through InvoicePackageObserver. Dismissing shows the
 * loading overlay again and asks the repository to activate the invoice trial. Confirming does
 * nothing.
 */
package app.home

import app.core.ui.DialogCallback
import app.network.api.makeVisible
import kotlinx.android.synthetic.main.fragment_home.*

class HomeLoadingCallback(val holder: InvoicePackageObserver<*>) : DialogCallback {
    override fun onConfirmed() {
    }

    override fun onDismissed() {
        holder.fragment.run {
            loadingRl.makeVisible()
            viewModel.repository.activateInvoiceTrial()
        }
    }
}
