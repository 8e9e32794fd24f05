package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager

/**
 * Each lazy getter asks the repository once and then reuses that result.
 */
class RecordViewModel(internal val  fileRepository: FileManager) : ViewModel() {
    val recordList by lazy {fileRepository.getMoveStatus()}
    val recordSummary by lazy {fileRepository.getCreateStatus()}
}
