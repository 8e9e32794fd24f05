package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.SystemFiles
import co.evnero.bosscompany.helper.enums.SortFileMethod

/**
 * Contract for a file view model. Operations return Unit, so their outcome can only be observed
 * through the LiveData getters, each wrapping its payload in Resource.
 */
interface FileManager {
    fun isBusy() : Boolean
    fun refresh()
    fun setSortMethod(sort: SortFileMethod)
    fun getSortMethod() : SortFileMethod
    /**
     * Nullable: callers must handle the case where no company is available.
     */
    fun getCompany(): Company?
    fun getEmployee2(): Employee
    fun fetchCompany()
    fun clearSession()
    fun clearSelection()
    fun reloadFiles()
    fun deleteFiles(fileIds: List<String>, folderId: String)
    fun getShareFileResult(): LiveData<Resource<FileSharing>>
    fun loadFileDetails(fileId: String)
    fun copyFiles(fileIds: List<String>, folderId: String, name: String)
    /**
     * Every field, including fileSize, is a String, so callers must format numeric values
     * themselves.
     */
    fun uploadFile(folderId: String, fileName: String, fileExtension: String, fileSize: String, fileUrl: String, fileType: String, thumbnailUrl: String, description: String, createdBy: String)
    fun renameFile(fileId: String, name: String)
    fun getSystemFiles(): LiveData<Resource<SystemFiles>>
    fun getShareFolderResult(): LiveData<Resource<FileSharing>>
    fun loadStorageLeft()
    /**
     * Sharing targets come as four separate id lists rather than one combined list.
     */
    fun shareFile(fileId: String, employeeIds: List<String>, branchIds: List<String>, departmentIds: List<String>, positionIds: List<String>)
    fun shareFolder(folderId: String, folderName: String, employeeIds: List<String>, branchIds: List<String>, departmentIds: List<String>, positionIds: List<String>)
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getSearchResult(): LiveData<Resource<SystemFiles>>
    fun getFileDetails(): LiveData<Resource<FileDetails>>
    fun getDeleteResult(): LiveData<Resource<StatusResponse>>
    fun getCopyResult(): LiveData<Resource<StatusResponse>>
    fun getMoveResult(): LiveData<Resource<StatusResponse>>
    fun getRenameResult(): LiveData<Resource<StatusResponse>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getUploadResult(): LiveData<Resource<StatusResponse>>
    fun getCreateFolderResult(): LiveData<Resource<StatusResponse>>
    fun getUnshareResult(): LiveData<Resource<StatusResponse>>
    fun getSharingDetails(): LiveData<Resource<FileSharing>>
    fun removeSharing(fileIds: List<String>)
    fun createFolder(parentId: String, name: String)
    fun setBusy(busy: Boolean)
    /**
     * Same parameter shape as copyFiles(): ids to act on, destination folderId and a name.
     */
    fun moveFiles(fileIds: List<String>, folderId: String, name: String)
}
