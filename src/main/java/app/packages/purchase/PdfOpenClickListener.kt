/*
 * Opens a PDF in an external viewer on click. It wraps the file in a content URI from the app's
 * FileProvider and grants the viewer temporary read access to it.
 */
package app.packages.purchase

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.network.api.startPdfActivity
import co.evnero.bosscompany.module.packages.purchase.BuyEmpPackageActivity
import java.io.File

class PdfOpenClickListener(
    private val activity: BuyEmpPackageActivity,
    private val pdfFile: File
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val target = Intent()
        target.action = Intent.ACTION_VIEW
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        val applicationId = activity.applicationContext.packageName
        // The file must lie under a path set up for the "<applicationId>.provider" authority, or
        // getUriForFile throws IllegalArgumentException.
        val pdfURI = FileProvider.getUriForFile(
            activity,
            "$applicationId.provider",
            pdfFile
        )
        target.setDataAndType(pdfURI, "application/pdf")

        activity.startPdfActivity(target)
    }
}
