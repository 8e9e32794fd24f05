/*
 * Opens a given PDF file when clicked. It exposes the file through a FileProvider content URI and
 * hands the view Intent to startPdfActivity.
 */
package app.packages.purchase

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.network.api.startPdfActivity
import co.evnero.bosscompany.module.packages.purchase.BuyKpiPackageActivity
import java.io.File

class OpenPdfClick(private val activity: BuyKpiPackageActivity, private val file: File) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // Lets the receiving app read the content URI. Assigning flags replaces any flags set
        // before.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority must match a declared FileProvider, and the file must lie in that
        // provider's configured paths, or getUriForFile throws.
        intent.setDataAndType(
                FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName + ".provider",
                        file
                ),
                "application/pdf"
        )
        startPdfActivity(activity, intent);
    }
}
