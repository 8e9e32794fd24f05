/*
 * Handles an invoice preview response. On error it shows the message. Otherwise it writes the
 * response body to a PDF file named with the current year and month, then opens that file in a
 * viewer through a FileProvider uri. The loading indicator is hidden first in every case.
 */
package app.invoice.ui

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.startPdfActivity
import co.evnero.bosscompany.module.invoice.InvoiceManageActivity
import okhttp3.ResponseBody

class InvoicePdfObserver2<T>(private val activity: InvoiceManageActivity) : Observer<Any?> {
    override fun onChanged(dataT: Any?) {
        val data = dataT as Resource<T>
        activity.hideLoading()
        if (data.errorMessage != null){
            activity.showError(data.errorMessage ?: "Failure preview invoice")
        }else{
            val result = data.data as ResponseBody?
            result?.let {
                // When the write returns null, no viewer is opened.
                val file = ExportUtils.writeStreamToPdf("AcmeAppInvoice-" + ExportUtils.currentYearMonth(), result)
                file?.let {
                    // Open the saved PDF in an external viewer with read access to the shared uri
                    val pdfIntent = Intent(Intent.ACTION_VIEW)
                    pdfIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // The authority is the package name plus .provider, and it must match the
                    // FileProvider declared for the app.
                    pdfIntent.setDataAndType(
                        FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", file),
                        "application/pdf")
                    startPdfActivity(activity, pdfIntent)
                }
            }
        }
    }
}
