package app.packages.purchase

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.network.api.startPdfActivity
import co.evnero.bosscompany.module.packages.purchase.BuyStrPackageActivity
import java.io.File

/**
 * Opens the given PDF file in an external viewer, shared through the app's FileProvider
 * with read permission granted.
 * */
class OpenStrPdfClickListener(private val activity: BuyStrPackageActivity, private val pdfFile: File): View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        // The authority must match the provider declared as packageName plus ".provider".
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(activity, "${activity.applicationContext.packageName}.provider", pdfFile)
        intent.setDataAndType(uri, "application/pdf")

        activity.startPdfActivity(intent)
    }
}
