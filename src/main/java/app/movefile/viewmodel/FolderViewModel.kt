/*
 * Exposes FileManager's delete and share status streams, each wrapped by newValuesOnly and created
 * once on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.FileManager

class FolderViewModel(internal val  fileRepository: FileManager) : ViewModel() {
    val folderList by lazy {fileRepository.getDeleteStatus().newValuesOnly()}
    val folderSummary by lazy {fileRepository.getShareStatus().newValuesOnly()}
}
