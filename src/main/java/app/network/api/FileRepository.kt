package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.SystemFiles

/**
 * Every operation gets its own status LiveData, so results of different file operations can be
 * observed separately. This differs from the single shared status in AbsenceRepositoryImpl.
 */
interface FileRepository {
    //region STATUS
    val createStatus: LiveData<Resource<StatusResponse>>
    val shareStatus: LiveData<Resource<StatusResponse>>
    val renameStatus: LiveData<Resource<StatusResponse>>
    val moveStatus: LiveData<Resource<StatusResponse>>
    val copyStatus: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    //endregion

    //region COMPANY/STORAGE
    val company: LiveData<Resource<Company>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    fun getStorageLeft(apiKey: String)
    //endregion

    //region FILES
    val systemFiles: LiveData<Resource<SystemFiles>>
    val fileDetails: LiveData<Resource<FileDetails>>
    val employeeOptions: LiveData<Resource<List<Employee>>>
    val uploadFile: LiveData<Resource<StatusResponse>>
    /**
     * Loaders return Unit; results are read from the matching LiveData, not from the call itself.
     */
    fun getFileList(apiKey: String, )
    fun getFolderContents(apiKey: String)
    fun uploadFileDetails(apiKey: String, fileNo: String, fileName: String, filePath: String, fileSize: String, description: String, isSystemFolder: String,
                          isCompanyFile: String, isPublicFile: String, isAllowUploadFile: String)

    fun removeFiles(apiKey: String, ndx: String)
    fun deleteFiles(apiKey: String, ndx: List<String>)
    fun renameFile(apiKey: String, ndx: String, newFileName: String, )
    fun moveFiles(apiKey: String, parentFolderNo: String, ndx: List<String>, folderName: List<String>, ic: List<String>, folderList: List<String>)
    fun copyFiles(apiKey: String, parentFolderNo: String, newName: String, ndx: List<String>, folderName: List<String>, ic: List<String>, folderList: List<String>)
    //endregion

    //region SHARES
    val fileSharing: LiveData<Resource<FileSharing>>
    fun getShareList(apiKey: String, )
    fun unshareFile(apiKey: String, shareNo: String, )
    fun updateShare(apiKey: String, shareNo: String, permission: String)
    fun shareFile(apiKey: String, userID: List<String>, fileNo: String, permission: String)
    fun shareFolder(apiKey: String, userID: List<String>, folderNo: String, permission: String)
    fun unshareFolder(apiKey: String, folderIDs: List<String>, shareNo: String)
    fun deleteFolder(apiKey: String, )
    //endregion
}
