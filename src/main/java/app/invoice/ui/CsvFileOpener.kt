/*
 * Click handler that opens a CSV file in another app. It wraps the file in a content URI from
 * FileProvider, grants the receiving app read access and starts an ACTION_VIEW intent typed
 * text/csv. If starting the activity throws, an error dialog is shown instead.
 */
package app.invoice.ui

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import co.evnero.bosscompany.R
import co.evnero.bosscompany.module.invoice.InvoiceProductActivity
import java.io.File

class CsvFileOpener(private val activity: InvoiceProductActivity, private val csvFile: File): View.OnClickListener {

    override fun onClick(v: View?) {
        val openIntent = Intent()
        openIntent.run {
            action = Intent.ACTION_VIEW
            // Assigning flags replaces all flags; the read grant lets the viewing app open the
            // content URI.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must match a FileProvider declared in the manifest, and csvFile must
            // lie under a path it shares, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(activity, activity.applicationContext.packageName + ".provider", csvFile)
            setDataAndType(uri, "text/csv")
        }
        try {
            activity.startActivity(openIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.run {
                AlertDialog.Builder(this).run {
                    setTitle(getString(R.string.request_error))
                    setMessage(R.string.you_dont_have_application_to_open_file_cvs_extension)
                    setCancelable(true)
                    // A null listener means Close only dismisses the dialog.
                    setPositiveButton(getString(R.string.close), null)
                    create().show()
                }
            }
        }
    }
}
