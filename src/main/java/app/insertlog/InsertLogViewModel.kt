/*
 * Exposes repository results as lazily created properties and forwards photo uploads to the same
 * repository. Each property calls its repository getter once, on first read.
 */
package app.insertlog

import androidx.lifecycle.ViewModel
import app.viewmodel.FileRepository

class InsertLogViewModel(val insertLogRepository: FileRepository) : ViewModel() {
    val insertLogs by lazy { insertLogRepository.getSaveStatus() }
    val pendingLogs by lazy { insertLogRepository.getBranches() }
    val syncedLogs by lazy { insertLogRepository.getEmployees() }
    val failedLogs by lazy { insertLogRepository.getStorageLeft() }
    val logCount by lazy { insertLogRepository.getUploadImage() }

    /** Uploads the log's photo; the answer (its media id) comes on [logCount]. */
    fun getLogCount(file: okhttp3.MultipartBody.Part) = insertLogRepository.uploadFile(file)
}
