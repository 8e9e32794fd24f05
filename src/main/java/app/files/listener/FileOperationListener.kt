package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FileOperationListener {
    fun onDownload(fileDetails: FileDetails)
    fun onRename(fileDetails: FileDetails)
    fun onDelete(fileDetails: FileDetails)
    fun onShare(fileDetails: FileDetails)
    fun onMove(fileDetails: FileDetails)
    fun onCopy(fileDetails: FileDetails)
    fun onDetails(fileDetails: FileDetails)
}
