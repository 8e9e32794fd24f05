/*
 * Consumes a downloaded invoice PDF from LiveData. After hiding the loading view and checking the
 * response through ExportUtils, it writes the ResponseBody to a file and hands that file to
 * another app through a FileProvider content URI. The activity's shareMode flag picks the path:
 * when off, the PDF opens in a viewer; when on, it is offered through a share chooser. A failed
 * check, a null body or a null file ends the call without any message.
 */
package app.invoice.ui

import android.content.Intent
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.startPdfActivity
import app.util.UiHelpers
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceActivity
import okhttp3.ResponseBody
import java.net.URLConnection

class InvoicePdfObserver(private val activity: InvoiceActivity) : Observer<Any> {
    override fun onChanged(response: Any) {
        response as Resource<*>
        activity.hideLoading()
        if (!ExportUtils.isResponseOk(activity, response)) return

        val fileName = UiHelpers.appendAppVersion(
            UiHelpers.newBuilderWithString("BOSSPintarInvoice-")
        )
        val body = response.data as ResponseBody? ?: return
        val file = ExportUtils.writeStreamToPdf(fileName, body) ?: return

        Log.d("TAG", UiHelpers.newBuilderWithString("setupObserver: ").append(file.absolutePath).toString())

        if (!activity.shareMode) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // The read grant lets the receiving app open the content URI; the authority built here
            // must match a provider declared by the app.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    activity,
                    activity.applicationContext.packageName + ".provider",
                    file
                ),
                "application/pdf"
            )
            startPdfActivity(activity, intent)
        } else {
            val intent = Intent(Intent.ACTION_SEND)
            // The MIME type is guessed from the file's extension and can be null for an
            // unrecognised one.
            intent.type = URLConnection.guessContentTypeFromName(file.name)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(
                    activity,
                    activity.applicationContext.packageName + ".provider",
                    file
                )
            )
            activity.startActivity(
                Intent.createChooser(intent, activity.getString(R.string.share_invoice_report))
            )
        }
    }
}
