/*
 * Callbacks for each action a user can pick on a single file: download, rename, delete, set
 * permissions, move, copy and show info.
 */
package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FileOperationListener {
    fun onDownloadSelected(fileDetails: FileDetails)
    fun onRenameSelected(fileDetails: FileDetails)
    fun onDeleteSelected(fileDetails: FileDetails)
    fun onPermissionSelected(fileDetails: FileDetails)
    fun onMoveSelected(fileDetails: FileDetails)
    fun onCopySelected(fileDetails: FileDetails)
    fun onInfoSelected(fileDetails: FileDetails)
}
