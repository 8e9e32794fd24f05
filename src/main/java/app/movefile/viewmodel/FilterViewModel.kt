/*
 * Holds three lazily created FileManager streams, the upload status one wrapped by newValuesOnly
 * and the file details one by newValuesOnlyKeepingValue; getEmployeeFilter calls fetchEmployeeList
 * on each call.
 */
package app.movefile.viewmodel

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.network.api.newValuesOnlyKeepingValue
import app.viewmodel.FileManager

class FilterViewModel(val fileRepository: FileManager) : ViewModel() {
    val filterList by lazy {fileRepository.getEmployees()}
    val filterSummary by lazy {fileRepository.getUploadStatus().newValuesOnly()}
    val filterDetails by lazy {fileRepository.getFileDetails().newValuesOnlyKeepingValue()}
    fun getEmployeeFilter() = fileRepository.fetchEmployeeList()
}
