package app.core.ui

import app.network.api.showDialogError
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.WebView
import android.widget.Toast
import app.network.api.Resource
import app.network.api.daysFromToday
import app.network.api.documentsDir
import app.network.api.getPluralString
import co.evnero.bosscompany.R
import okhttp3.ResponseBody
import java.io.File

/**
 * Exports of the history and report screens: CSV files in Documents, PDF through the system's
 * print service from a WebView, and a text shared by e-mail.
 */
object ExportUtils {
    /** A map marker of [icon]: the icon drawn round, in a white ring. */
    @JvmStatic
    fun createMarkerBitmap(context: Context, icon: android.graphics.Bitmap): android.graphics.Bitmap {
        val size = icon.width.coerceAtLeast(icon.height)
        val marker = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(marker)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.color = android.graphics.Color.WHITE
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.shader = android.graphics.BitmapShader(icon, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP)
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 3, paint)
        return marker
    }

    interface ExportListener {
        fun onComplete()
    }

    /** The label of an inventory status number: 2 loaned, 3 given, 4 void, else available. */
    @JvmStatic
    fun getTypeLabel(context: Context, statusNo: String?): String = context.getString(
        when (statusNo) {
            "2" -> co.evnero.bosscompany.R.string.loan
            "3" -> co.evnero.bosscompany.R.string.give
            "4" -> co.evnero.bosscompany.R.string.void_text
            else -> co.evnero.bosscompany.R.string.available
        }
    )

    /** A null text as an empty one. */
    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""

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

    /** An amount as "1,500,000.5": grouped, without trailing zeros; what isn't a number stays as it was. */
    @JvmStatic
    fun formatAmount(context: Context, amount: String): String = try {
        java.text.DecimalFormat("#,##0.##", java.text.DecimalFormatSymbols(java.util.Locale.US)).format(java.math.BigDecimal(amount))
    } catch (e: NumberFormatException) {
        amount
    }

    /** The amount of money as [formatAmount] writes it. */
    @JvmStatic
    fun formatCurrency(context: Context, amount: String): String = formatAmount(context, amount)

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

    // region packages
    @JvmStatic
    fun daysFromToday(date: String): Long = date.daysFromToday()

    @JvmStatic
    fun getPluralString(context: Context, count: Long, singular: Int, plural: Int): String =
        context.getPluralString(count, singular, plural)

    /** True when a reply came with data; otherwise the error is shown and false returned. */
    @JvmStatic
    fun isResponseOk(context: Context, resource: Resource<*>?): Boolean {
        showDialogError(context, resource?.errorMessage ?: return resource != null)
        return false
    }

    /** Saves a downloaded PDF as <name>.pdf in the Documents folder; null when it can't be written. */
    @JvmStatic
    fun writeStreamToPdf(name: String, body: ResponseBody): File? = try {
        val file = File(documentsDir(), "$name.pdf")
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    // endregion

    // region cashflow
    /** The card art of a wallet design number ("1" to "12"); the first design for any other. */
    @JvmStatic
    fun getCardDesignRes(designNo: String): Int = when (designNo) {
        "2" -> R.drawable.wallet_design_2
        "3" -> R.drawable.wallet_design_3
        "4" -> R.drawable.wallet_design_4
        "5" -> R.drawable.wallet_design_5
        "6" -> R.drawable.wallet_design_6
        "7" -> R.drawable.wallet_design_7
        "8" -> R.drawable.wallet_design_8
        "9" -> R.drawable.wallet_design_9
        "10" -> R.drawable.wallet_design_10
        "11" -> R.drawable.wallet_design_11
        "12" -> R.drawable.wallet_design_12
        else -> R.drawable.wallet_design_1
    }

    /** Density-independent pixels as pixels of this screen. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
    // endregion
    // region invoice
    /** This month as "yyyy-MM" (part of a downloaded invoice's file name). */
    @JvmStatic
    fun currentYearMonth(): String = java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(java.util.Date())

    /** The company's currency code, as the company data saved at login holds it ("" when none). */
    @JvmStatic
    fun getCurrencyCode(context: Context): String = com.google.gson.Gson().fromJson(
        context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("dataCompany", null),
        co.evnero.bosscompany.data.response.Company::class.java)?.currencyID.orEmpty()
    // endregion

    /** A folder's files in [method]'s order (name, last change or extension), ascending or not. */
    fun sortFiles(files: List<co.evnero.bosscompany.data.response.FileDetails>, method: co.evnero.bosscompany.helper.enums.SortFileMethod, ascending: Boolean): List<co.evnero.bosscompany.data.response.FileDetails> {
        val key: (co.evnero.bosscompany.data.response.FileDetails) -> String = when (method) {
            co.evnero.bosscompany.helper.enums.SortFileMethod.NAME -> { f -> f.fileName.orEmpty().lowercase() }
            co.evnero.bosscompany.helper.enums.SortFileMethod.LAST_MODIFIED -> { f -> (f.updateOn ?: f.createdOn).orEmpty() }
            co.evnero.bosscompany.helper.enums.SortFileMethod.TYPE -> { f -> f.fileName.orEmpty().substringAfterLast('.', "").lowercase() }
        }
        return if (ascending) files.sortedBy(key) else files.sortedByDescending(key)
    }

    /** A module's files in [method]'s order, through [unnamed.SystemFileComparator]. */
    @Suppress("UNCHECKED_CAST")
    fun sortList(files: List<co.evnero.bosscompany.data.response.SystemFilesDetails>, method: co.evnero.bosscompany.helper.enums.SortFileMethod, ascending: Boolean): List<co.evnero.bosscompany.data.response.SystemFilesDetails> {
        val mode = when (method) {
            co.evnero.bosscompany.helper.enums.SortFileMethod.NAME -> 0
            co.evnero.bosscompany.helper.enums.SortFileMethod.LAST_MODIFIED -> 2
            co.evnero.bosscompany.helper.enums.SortFileMethod.TYPE -> 4
        } + if (ascending) 0 else 1
        return files.sortedWith(unnamed.SystemFileComparator<co.evnero.bosscompany.data.response.SystemFilesDetails>(mode))
    }

    /** The icon of a file list row: a folder, or the file's kind read from its extension. */
    fun getFileIconRes(fileName: String, isDirectory: Boolean): Int = when {
        isDirectory -> R.drawable.folder
        fileName.substringAfterLast('.', "").lowercase() in listOf("jpg", "jpeg", "png", "gif", "bmp") -> R.drawable.ic_file_image
        fileName.substringAfterLast('.', "").lowercase() == "pdf" -> R.drawable.ic_file_pdf
        else -> R.drawable.ic_file
    }

    /** An employee's session: the file screens then check the folders' rights (its role is kept empty). */
    fun hasUserRole(context: Context): Boolean =
        context.getSharedPreferences("co.evnero.bosscompany.SharedPref.FiveFour", Context.MODE_PRIVATE).getString("userRole", null)?.isEmpty() == true

    /** Whether the employee is among those the file or folder lets read. */
    fun canEmployeeRead(fileDetails: co.evnero.bosscompany.data.response.FileDetails, employeeNo: String): Boolean =
        fileDetails.allowRead?.split(",")?.contains(employeeNo) ?: false
}
