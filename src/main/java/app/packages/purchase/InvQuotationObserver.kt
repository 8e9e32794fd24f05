/*
 * Turns a downloaded INV quotation response into a PDF file and lets the user open or share it.
 * Once the loading overlay is hidden, a response that ExportUtils.isResponseOk accepts has its
 * body saved as a PDF with a timestamped name. A successful write leads to a 15-second snackbar
 * with an Open action and a yes/no dialog bound to a share action, and a failed write leads to a
 * download error dialog. Responses rejected by isResponseOk receive no further handling in this
 * method.
 */
package app.packages.purchase

import app.core.ui.ExportUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.network.api.Resource
import app.network.api.setGone
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.packages.purchase.BuyInvPackageActivity
import com.google.android.material.snackbar.Snackbar
import unnamed.DialogButtonListener

class InvQuotationObserver(private val activity: BuyInvPackageActivity) : Observer<Resource<*>?> {

    override fun onChanged(resource: Resource<*>?) {
        val loadingRl = activity.findViewById<RelativeLayout>(R.id.loadingRl)
        loadingRl.setGone()

        if (ExportUtils.isResponseOk(activity, resource)) {
            // After the check, resource has to be non-null and hold an OkHttp ResponseBody as
            // data, otherwise this line throws.
            val response = resource!!.data as okhttp3.ResponseBody
            // The millisecond suffix separates successive downloads; a clock value of 123456, for
            // instance, yields BOSSPintarQuotation-123456.
            val filename = "BOSSPintarQuotation-${System.currentTimeMillis()}"

            // Null here signals that writing the PDF failed, and control goes to the error dialog
            // in the else branch.
            val file = ExportUtils.writeStreamToPdf(filename, response)
            if (file != null) {
                // 15000 is a custom length in milliseconds, keeping the snackbar visible for 15
                // seconds unless it is dismissed.
                val snackbar = Snackbar.make(
                    activity.findViewById<RelativeLayout>(R.id.packageLayoutRl),
                    R.string.quotation_downloaded,
                    15000
                )

                snackbar.setAction(R.string.open, OpenInvPdfClickListener(activity, file))

                snackbar.show()

                // The filename comes after a single space and runs straight into the
                // pdf_in_documents text, so any separator after it has to come from that resource.
                val message =
                    "${activity.getString(R.string.quotation_has_been_downloaded)} $filename${
                        activity.getString(R.string.pdf_in_documents)
                    }"
                val shareAction = InvQuotationShareAction(activity, filename)

                // The dialog cannot be cancelled, so it closes only through yes or no, and both
                // listeners share the same message and share action.
                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.success))
                    .setMessage(message)
                    .setCancelable(false)

                // The first argument selects the listener's action: 0 for "yes", 1 for "no"
                builder.setPositiveButton(
                    activity.getString(R.string.yes),
                    DialogButtonListener(0, R.string.success, activity, message, shareAction)
                )
                builder.setNegativeButton(
                    activity.getString(R.string.no),
                    DialogButtonListener(1, R.string.success, activity, message, shareAction)
                )
                builder.show()
            } else {
                val builder = AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.request_error))
                    .setMessage(R.string.download_failed)
                    .setCancelable(true)

                builder.setPositiveButton(activity.getString(R.string.close), null)
                builder.show()
            }
        }
    }

}
