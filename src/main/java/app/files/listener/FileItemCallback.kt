/*
 * Callbacks for a long press, the more-actions button and loading a file's icon into a given
 * ImageView.
 */
package app.files.listener

import android.widget.ImageView
import co.evnero.bosscompany.data.response.FileDetails

interface FileItemCallback {
    fun onFileLongPress(fileDetails: FileDetails)
    fun onFileMore(fileDetails: FileDetails)
    fun onFileIconLoad(fileDetails: FileDetails, fileIcon: ImageView)
}
