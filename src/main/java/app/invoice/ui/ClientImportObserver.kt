package app.invoice.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceClientImportCrmActivity
import androidx.appcompat.app.AlertDialog as AlertDialogBuilder

class ClientImportObserver<T>(
    private val activity: InvoiceClientImportCrmActivity
) : Observer<T> {
    override fun onChanged(value: T) {
        val response = value as Resource<List<CrmImportCompany>>
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        val error = UiHelpers.getTextFromUnit(loadingRl, "loadingRl", loadingRl, response)
        if (error != null) {
            // Error dialog with a single "close" button
            val message = response.errorMessage ?: "Failed to get Client"
            AlertDialogBuilder.Builder(activity)
                .setTitle(activity.getString(R.string.request_error))
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.close), null)
                .show()
            return
        }

        activity.displayedCompanies.clear()
        activity.allCompanies.clear()
        activity.displayedCompanies.addAll(response.data ?: emptyList())
        activity.allCompanies.addAll(response.data ?: emptyList())

        activity.refreshList()
    }
}
