/*
 * Turns a quotation download reply for BuyEmpPackageActivity into a saved PDF and tells the user
 * about it. After hiding the loading overlay, a response that passes ExportUtils.isResponseOk has
 * its ResponseBody written through ExportUtils.writeStreamToPdf. A written file gets a Snackbar
 * with an open action, plus a success dialog whose listener is an EmpQuotationShare for the same
 * name. A failed write gets a download-failed dialog.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import com.google.android.material.snackbar.Snackbar
import okhttp3.ResponseBody

class EmpPackageQuotationObserver<T : Any?>(private val activity: BuyEmpPackageActivity) :
    Observer<T> {
    override fun onChanged(response: T) {
        response as Resource<*>
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val isResponseOk = ExportUtils.isResponseOk(activity, response)
        if (isResponseOk) {
            val responseBody = response.data as ResponseBody?
            if (responseBody != null) {
                // The name is built once and reused by the file, the dialog text and the share
                // listener; a clock value of 123 gives BOSSPintarQuotation-123.
                val fileDownloadName = "BOSSPintarQuotation-${System.currentTimeMillis()}"
                val file = ExportUtils.writeStreamToPdf(fileDownloadName, responseBody)
                if (file != null) {
                    // 15000 is a custom duration in milliseconds, so the Snackbar stays for
                    // fifteen seconds unless dismissed.
                    Snackbar.make(
                        activity.findViewById<RelativeLayout>(R.id.packageLayoutRl),
                        R.string.quotation_downloaded,
                        15000
                    )
                        .apply {
                            setAction(R.string.open, PdfOpenClickListener(activity, file))
                            show()
                        }

                    // The pdf_in_documents text is appended right after the name with no
                    // separator, so any spacing must live in that string resource.
                    val messageDialog =
                        "${activity.getString(R.string.quotation_has_been_downloaded)} ${fileDownloadName}${
                            activity.getString(
                                R.string.pdf_in_documents
                            )
                        }"

                    val quotationShare = EmpQuotationShare(activity, fileDownloadName)

                    showDialogWithListenerV(
                        activity,
                        R.string.success,
                        messageDialog,
                        quotationShare
                    )

                } else AlertDialog.Builder(activity).apply {
                    setTitle(activity.getString(R.string.request_error))
                    setMessage(R.string.download_failed)
                    setCancelable(true)
                    setPositiveButton(activity.getString(R.string.close), null)
                    show()
                }
            }
        }
    }
}
