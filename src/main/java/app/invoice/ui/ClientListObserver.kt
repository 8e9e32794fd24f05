/*
 * Observes the client list request for the invoice screen. It hides loading and shows the error
 * message when one is present; otherwise it replaces the activity's client list, and null data
 * leaves that list empty.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import co.evnero.bosscompany.data.response.InvoiceClientResponse as Client
import app.network.api.Resource
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class ClientListObserver<T>(
    private val activity: InvoiceManageActivity

) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<List<Client>>
        activity.hideLoading()
        if (response.errorMessage != null) {
            activity.showError(response.errorMessage ?: "Failure get data Client")
        } else {
            val data = response.data ?: emptyList()
            activity.clients.clear()
            activity.clients.addAll(data)
        }
    }
}
