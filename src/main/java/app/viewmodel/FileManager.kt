/*
 * Declares the file-management operations. Most commands return Unit and only start work. Their
 * results arrive through the getters that return LiveData of Resource. A caller calls a command
 * such as deleteFiles or renameFile, then observes the matching getter such as getDeleteStatus or
 * getRenameStatus. Sort settings and company and employee objects are read and set directly,
 * without LiveData.
 */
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

interface FileManager {
    /**
     * Reports whether work is in progress, as decided by the implementation.
     */
    fun isBusy() : Boolean
    fun refresh()
    fun setSortFileMethod(sort: SortFileMethod)
    fun getSortFileMethod() : SortFileMethod
    fun setSortAscending(ascending: Boolean)
    fun getCompany(): Company?
    fun getEmployee2(): Employee?
    fun getEmployee(): Employee?
    fun getCurrentEmployee(): Employee?
    fun fetchCompany()
    fun fetchCurrentEmployee()
    fun fetchEmployeeList()
    fun fetchRootFolder()
    fun fetchFiles()
    fun fetchStorageLeft()
    /**
     * Its effect on the values held by the getters below depends on the implementation.
     */
    fun clearCache()
    fun loadFolder(parentFileID: String)
    fun loadFiles(parentFileID: String)
    fun deleteFile(parentFileID: String)
    /**
     * Takes a list of IDs, while deleteFile takes a single ID.
     */
    fun deleteFiles(fileID: List<String>)
    /**
     * Takes the same parameters as deleteFileCategory, and the two differ only in name here.
     */
    fun deleteSystemFiles(iconID: List<String>, category: String)
    fun deleteFileCategory(iconID: List<String>, category: String)
    /**
     * isCopy is a String, not a Boolean, so the caller must pass the text the implementation
     * checks for.
     */
    fun copyMoveFile(fileID: List<String>, targetFolderID: String, isCopy: String)
    fun copyMoveSystemFile(fileID: List<String>, targetFolderID: String, isCopy: String)
    fun renameFile(fileId: String, name: String)
    /**
     * Shares its result type with getRootFiles, so the two must not be swapped when observing.
     */
    fun getSystemFiles(): LiveData<Resource<SystemFiles>>
    fun getRootFiles(): LiveData<Resource<SystemFiles>>
    /**
     * Permissions come as four separate employee number lists rather than one combined list.
     */
    fun updateFilePermission(fileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    /**
     * Combines createFolder with the four permission lists that updateFilePermission takes.
     */
    fun createFolderWithPermissions(fileName: String, parentFileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    /**
     * Takes nine separate String arguments of the same type, so their order is easy to mix up at
     * the call site.
     */
    fun saveFileDetails(getClocking: String, getEmployee: String, getAbsence: String, getClaim: String, getBudget: String, getInventory: String, getInvoice: String, getBulletin: String, getTask: String)
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getFileDetails(): LiveData<Resource<FileDetails>>
    /**
     * Returns the same type as getFileDetails, so observers cannot tell the two apart by type.
     */
    fun getFolder(): LiveData<Resource<FileDetails>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadStatus(): LiveData<Resource<StatusResponse>>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getCreateStatus(): LiveData<Resource<StatusResponse>>
    fun getMoveStatus(): LiveData<Resource<StatusResponse>>
    fun getShareStatus(): LiveData<Resource<StatusResponse>>
    fun getRenameStatus(): LiveData<Resource<StatusResponse>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    fun getFileSharingResult(): LiveData<Resource<FileSharing>>
    fun getSharedFilesResult(): LiveData<Resource<FileSharing>>
    fun getFileSharingUpdates(): LiveData<Resource<FileSharing>>
    /**
     * Creates a folder without permission lists, unlike createFolderWithPermissions.
     */
    fun createFolder(fileName: String, parentFileID: String)
}
