/*
 * Callbacks fired after a file is edited or removed; removal may pass null.
 */
package app.files.listener

import co.evnero.bosscompany.data.response.FileDetails

interface FileDetailListener {
    fun onFileEdited(fileDetails: FileDetails)
    fun onFileRemoved(fileDetails: FileDetails?)
}
