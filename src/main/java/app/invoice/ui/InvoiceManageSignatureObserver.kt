/*
 * Handles the signature upload result on the invoice editing screen. After hiding the loading
 * indicator, it shows any error; otherwise it stores the uploaded media id on the activity and
 * submits the invoice.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity

class InvoiceManageSignatureObserver(private val activity: InvoiceManageActivity) : Observer<Resource<Any>> {
    override fun onChanged(resource: Resource<Any>) {
        InvoiceManageActivity.hideLoading(activity)
        if (resource.errorMessage != null) {
            activity.showError(resource.errorMessage ?: "Failure upload signature")
        } else {
            val uploadImage = resource.data as UploadImage?
            uploadImage?.let {
                // With no UploadImage, nothing is stored and no submit happens. A missing mediaID
                // becomes an empty string, and the invoice is still submitted.
                activity.invoiceNote = it.mediaID?.toString() ?: ""
                activity.submitInvoice()
            }
        }
    }

}
