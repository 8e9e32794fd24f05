package app.core.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.widget.Toast
import java.io.File

/**
 * Exports of the history and report screens: CSV files in Documents, PDF through the system's
 * print service from a WebView, and a text shared by e-mail.
 */
object ExportUtils {
    interface ExportListener {
        fun onComplete()
    }

    /** The folder the exports are written to. */
    @JvmStatic
    fun exportFolder(): File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)

    /** Writes [text] (rows joined with "%%") to "<title> - <company>.csv" in Documents. */
    @JvmStatic
    fun exportCsv(activity: Activity, title: String, text: String, company: String): File {
        val folder = exportFolder().apply { mkdirs() }
        val file = File(folder, "$title - $company.csv")
        file.writeText(text.replace("%%", "\n"))
        Toast.makeText(activity, file.absolutePath, Toast.LENGTH_LONG).show()
        return file
    }

    /** Prints the page shown by [webView] to a PDF named after [title] and [company]. */
    @JvmStatic
    fun exportPdf(activity: Activity, title: String, webView: WebView, listener: ExportListener, company: String) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager?
        val jobName = "$title - $company"
        printManager?.print(jobName, webView.createPrintDocumentAdapter(jobName), PrintAttributes.Builder().build())
        listener.onComplete()
    }

    /** Opens the e-mail apps with [subject] and [body] (to [email] when given). */
    @JvmStatic
    fun shareByEmail(activity: Activity, subject: String, body: String, email: String?, company: String) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            if (email != null) putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, "$subject - $company")
            putExtra(Intent.EXTRA_TEXT, body)
        }
        activity.startActivity(Intent.createChooser(intent, subject))
    }
}
