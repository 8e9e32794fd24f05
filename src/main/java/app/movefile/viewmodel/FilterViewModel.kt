package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager

/**
 * Each lazy getter asks the repository once and then reuses that result.
 */
class FilterViewModel(val fileRepository: FileManager) : ViewModel() {
    val filterList by lazy {fileRepository.getEmployees()}
    val filterSummary by lazy {fileRepository.getUploadStatus()}
    val filterDetails by lazy {fileRepository.getFileDetails()}
    fun getEmployeeFilter() = fileRepository.fetchEmployeeList()
}
