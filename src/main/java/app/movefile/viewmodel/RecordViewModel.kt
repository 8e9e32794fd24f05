/*
 * Exposes FileManager's move and create status streams, each wrapped by newValuesOnly and created
 * once on first access.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.FileManager

class RecordViewModel(internal val  fileRepository: FileManager) : ViewModel() {
    val recordList by lazy {fileRepository.getMoveStatus().newValuesOnly()}
    val recordSummary by lazy {fileRepository.getCreateStatus().newValuesOnly()}
}
