/*
 * Saves a quotation download reply for BuyKpiPackageActivity as a PDF and reports the outcome.
 * Once the loading overlay is hidden and ExportUtils.isResponseOk accepts the Resource, the
 * ResponseBody goes to ExportUtils.writeStreamToPdf. A written file gets a Snackbar with an
 * OpenPdfClick action and a success dialog wired to a KpiQuotationShare for the same name. A
 * failed write gets a download-failed dialog.
 */
package app.packages.purchase

import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import com.google.android.material.snackbar.Snackbar
import okhttp3.ResponseBody

class KpiPackageQuotationObserver<T : Any?>(private val activity: BuyKpiPackageActivity) :
    Observer<T> {
    override fun onChanged(response: T) {
        response as Resource<*>
        activity.findViewById<RelativeLayout>(R.id.loadingRl).setGone()
        val isResponseOk = ExportUtils.isResponseOk(activity, response)
        if (isResponseOk) {
            // The !! throws NullPointerException if an accepted response carries no data, and the
            // cast throws if data is not a ResponseBody.
            val responseBody = response.data!! as ResponseBody
            // The timestamp suffix keeps names apart between downloads; a clock value of 123
            // yields BOSSPintarQuotation-123, the same name later handed to KpiQuotationShare.
            val fileDownloadName = "BOSSPintarQuotation-${System.currentTimeMillis()}"
            val file = ExportUtils.writeStreamToPdf(fileDownloadName, responseBody)
            if (file != null) {
                Snackbar.make(
                    activity.findViewById<RelativeLayout>(R.id.packageLayoutRl),
                    R.string.quotation_downloaded,
                    15000
                )
                    .apply {
                        setAction(R.string.open, OpenPdfClick(activity, file))
                        show()
                    }
                val messageDialog =
                    "${activity.getString(R.string.quotation_has_been_downloaded)} ${fileDownloadName}${
                        activity.getString(
                            R.string.pdf_in_documents
                        )
                    }"
                val quotationShare = KpiQuotationShare(activity, fileDownloadName)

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
