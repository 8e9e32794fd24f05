/*
 * Each non-null value calls showLoading and then either shows an error or saves the settings with
 * the logo id and the new media id as text.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import app.network.api.Resource
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity

/** Waits for the signature's upload after the logo's ([logoId]); then saves the settings with both. */
class InvoiceSettingIdObserver(private val activity: InvoiceSettingActivity, private val logoId: String) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Null is ignored. A value that is not a Resource throws ClassCastException.
        val resource = value as Resource<*>? ?: return
        activity.showLoading()
        val mediaId = (resource.data as UploadImage?)?.mediaID
        // A missing mediaID counts as failure even without an error message; the dialog then shows
        // "Failed".
        if (resource.errorMessage != null || mediaId == null) {
            activity.showErrorDialog(resource.errorMessage ?: "Failed")
        } else {
            activity.saveInvoiceSetting(logoId, mediaId.toString())
        }
    }
}
