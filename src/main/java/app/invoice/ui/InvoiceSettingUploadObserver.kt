/*
 * Handles an image upload result on the invoice settings screen. existingValue decides the next
 * step after a successful upload. When it is non-blank, the new media id goes to an
 * InvoiceSettingIdObserver on the view model's invoiceSettingId; otherwise loading is hidden and
 * the settings are saved directly with that id. An error message or a missing media id shows an
 * error dialog instead.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

class InvoiceSettingUploadObserver(private val activity: InvoiceSettingActivity,
                                   private val existingValue: String?) : Observer<Resource<Any?>> {
    override fun onChanged(resource: Resource<Any?>?) {
        InvoiceSettingActivity.showLoading(activity)
        // A null resource is ignored once showLoading has run.
        resource?.let {
            if (resource.errorMessage != null) {
                InvoiceSettingActivity.showErrorDialog(activity, resource.errorMessage ?: "Failed")
            } else {
                val mediaId = (resource.data as UploadImage?)?.mediaID

                if (mediaId == null) {
                    // The upload had no error but returned no media id, so the no-connection
                    // message is shown.
                    InvoiceSettingActivity.showErrorDialog(activity, activity.getString(R.string.dialog_noconnection))
                } else {
                    // null, "" and "  " all count as no existing media and take the direct save
                    // path.
                    val hasExistingMedia = existingValue != null && existingValue.isNotBlank()
                    if (hasExistingMedia) {
                        val ids = mediaId.toString()

                        // The id is not saved here. It is handed as a string to a new observer
                        // bound to the activity's lifecycle.
                        activity.viewModel.invoiceSettingId.observe(activity, InvoiceSettingIdObserver(activity, ids))
                    } else {
                        activity.hideLoading()
                        // The second argument is passed empty on this path.
                        InvoiceSettingActivity.saveInvoiceSetting(activity,
                            (resource.data as UploadImage).mediaID.toString(), "")
                    }
                }
            }
        }
    }

}
