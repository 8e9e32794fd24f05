/*
 * After an image upload, saves the returned media id into the invoice setting named by fieldName.
 * An error, or a response with no media id, shows an error dialog instead.
 */
package app.invoice.ui

import androidx.lifecycle.Observer
import co.evnero.bosscompany.R
import co.evnero.bosscompany.data.response.UploadImage
import co.evnero.bosscompany.module.invoice.InvoiceSettingActivity
import app.network.api.Resource

class InvoiceUploadObserver<T>(private val activity: InvoiceSettingActivity, private val fieldName: String) : Observer<Any?> {
    override fun onChanged(dataT: Any?) {
        val data = dataT as Resource<T>?
        activity.showLoading()
        // A null update is ignored after the loading indicator is shown.
        if (data != null) {
            if (data.errorMessage != null){
                activity.showErrorDialog(data.errorMessage ?: "Failed")
            }else{
                val mediaID = (data.data as UploadImage?)?.mediaID
                // An upload without a media id is reported as a connection failure.
                if (mediaID == null){
                    activity.showErrorDialog(activity.getString(R.string.dialog_noconnection))
                }else{
                    activity.hideLoading()
                    activity.saveInvoiceSetting(
                        fieldName,
                        (data.data as UploadImage).mediaID.toString()
                    )
                }
            }
        }
    }
}
