/*
 * Observes the result of fetching lead companies for the CRM import screen. Each update is cast to
 * a resource holding a list of companies and checked with UiHelpers.getTextFromUnit on the loading
 * layout. When that call returns a non-null value, a closable error dialog appears and the
 * activity's lists stay as they were. Otherwise the working list and the original list are both
 * replaced with the same data, and the activity redraws.
 */
package app.invoice.ui

import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.LeadCompany
import co.evnero.bosscompany.module.invoice.InvoiceClientImportCrmActivity
import androidx.appcompat.app.AlertDialog as AlertDialogBuilder

class ClientImportObserver<T>(
    private val activity: InvoiceClientImportCrmActivity
) : Observer<T> {
    override fun onChanged(value: T) {
        val response = value as Resource<List<LeadCompany>>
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

        activity.companyList.clear()
        activity.originalCompanyList.clear()
        // Null data clears both lists, so the screen then shows no companies.
        activity.companyList.addAll(response.data ?: emptyList())
        activity.originalCompanyList.addAll(response.data ?: emptyList())

        activity.refreshList()
    }
}
