package app.insertlog

import androidx.lifecycle.ViewModel
import app.viewmodel.FileRepository

class InsertLogViewModel(private val insertLogRepository: FileRepository) : ViewModel() {
    val insertLogs by lazy { insertLogRepository.getSaveStatus() }
    val pendingLogs by lazy { insertLogRepository.getBranches() }
    val syncedLogs by lazy { insertLogRepository.getEmployees() }
    val failedLogs by lazy { insertLogRepository.getStorageLeft() }
    val logCount by lazy { insertLogRepository.getUploadImage() }
}
