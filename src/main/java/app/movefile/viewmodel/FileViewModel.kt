/*
 * Wraps FileManager's file details stream with newValuesOnlyKeepingValue once, on first access,
 * and returns that same wrapped stream from both the property and getFileDetails; fileListLiveData
 * is getStorageLeft, unwrapped.
 */
package app.movefile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.viewmodel.FileManager
import app.network.api.Resource
import app.network.api.newValuesOnlyKeepingValue
import co.evnero.bosscompany.data.response.FileDetails

class FileViewModel(internal val fileRepository: FileManager)  : ViewModel(){
    val fileDetailsLiveData by lazy { fileRepository.getFileDetails().newValuesOnlyKeepingValue() }
    fun getFileDetails(): LiveData<Resource<FileDetails>> {
        return fileDetailsLiveData
    }



    val fileListLiveData by lazy { fileRepository.getStorageLeft() }
}
