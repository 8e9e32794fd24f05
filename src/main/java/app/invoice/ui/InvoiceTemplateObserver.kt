/*
 * Observes the invoice template request and hands the result to applyTemplate, passing null when
 * an error message is present. In edit mode it returns right after hiding loading, and a success
 * with null data applies nothing.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.InvoiceTemplateResponse
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class InvoiceTemplateObserver<T>(
    private val activity: InvoiceManageActivity
) : Observer<T> {
    override fun onChanged(t: T) {
        val response = t as Resource<InvoiceTemplateResponse>
        activity.hideLoading()
        // an invoice opened for editing keeps its own number and template
        if (activity.editMode) return

        if (response.errorMessage != null) {
            activity.applyTemplate(null)
        } else {
            response.data?.let { activity.applyTemplate(it) }
        }
    }
}
