/*
 * Callbacks for opening a file, showing its info and a select-all toggle.
 */
package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FileActionCallback {
    fun onFileOpen(fileDetails: FileDetails)
    fun onFileInfo(fileDetails: FileDetails)
    fun onSelectAllChanged(isChecked: Boolean)
}
