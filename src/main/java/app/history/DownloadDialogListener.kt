/*
 * Callbacks for the download sheet's three choices, one per option.
 */
package app.history

interface DownloadDialogListener {
    fun onSavePdf()
    fun onSaveCsv()
    fun onSendEmail()
}
