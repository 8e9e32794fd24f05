/*
 * Callback given to the invoice trial offer in InvoiceExpiryObserver: onConfirmed does nothing,
 * while onDismissed shows the fragment's loading overlay and calls loadMaintenanceInvoices on the
 * tools repository.
 */
package app.dashboard.home

import android.widget.RelativeLayout
import app.core.ui.DialogCallback
import app.network.api.makeVisible
import co.evnero.bosscompany.R

class KpiDialogListener constructor(
    val observer: InvoiceExpiryObserver<*>
) : DialogCallback {

    override fun onConfirmed() {}

    override fun onDismissed() {
        val loadingLayout =
            observer.fragment.requireView().findViewById<RelativeLayout>(R.id.loadingRl)
        loadingLayout.makeVisible()

        observer.fragment.viewModel.toolsRepository.loadMaintenanceInvoices()
    }
}
