/*
 * Declares the file-storage data layer as getters returning LiveData streams of Resource-wrapped
 * responses, plus Unit-returning functions that take an apiKey and start an operation. No function
 * returns its result, so callers read outcomes only by observing one of the getters.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.SystemFiles

interface FileRepository {
    //region STATUS
    fun getCreateStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Each of the six operations gets its own StatusResponse stream instead of one shared stream.
     */
    fun getShareStatus(): LiveData<Resource<StatusResponse>>
    fun getRenameStatus(): LiveData<Resource<StatusResponse>>
    fun getMoveStatus(): LiveData<Resource<StatusResponse>>
    fun getCopyStatus(): LiveData<Resource<StatusResponse>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    //endregion

    //region COMPANY/STORAGE
    fun getCompany(): LiveData<Resource<Company>>
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>
    /**
     * Returns nothing; the storage figures are read from getStorageLeft.
     */
    fun fetchStorageLeft(apiKey: String)
    //endregion

    //region FILES
    fun getSystemFiles(): LiveData<Resource<SystemFiles>>
    fun getFileDetails(): LiveData<Resource<FileDetails>>
    fun getEmployeeOptions(): LiveData<Resource<List<Employee>>>
    fun getUploadStatus(): LiveData<Resource<StatusResponse>>
    fun getFileList(apiKey: String, )
    fun getFolderContents(apiKey: String)
    /**
     * The nine flags after apiKey are all String, so the compiler does not catch a misordered
     * argument.
     */
    fun uploadFileDetails(apiKey: String, getClocking: String, getEmployee: String, getAbsence: String, getClaim: String, getBudget: String,
                          getInventory: String, getInvoice: String, getBulletin: String, getTask: String)

    fun removeFiles(apiKey: String, fileID: List<String>)
    fun renameFile(apiKey: String, fileID: String, fileName: String, )
    /**
     * The four allow lists share the type List<String>, so their order at the call site is not
     * checked.
     */
    fun moveFiles(apiKey: String, fileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    fun copyFiles(apiKey: String, fileName: String, parentFileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>)
    //endregion

    //region SHARES
    fun getFileSharing(): LiveData<Resource<FileSharing>>
    fun getShareList(apiKey: String, )
    fun unshareFile(apiKey: String, parentFileID: String, )
    fun updateShare(apiKey: String, fileName: String, parentFileID: String)
    /**
     * shareFile and shareFolder have identical signatures; isCopy is a String, so its accepted
     * values are decided by the implementation.
     */
    fun shareFile(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String)
    fun shareFolder(apiKey: String, fileID: List<String>, targetFolderID: String, isCopy: String)
    fun unshareFolder(apiKey: String, iconID: List<String>, category: String)
    fun deleteShare(apiKey: String, username: String)
    fun deleteFolder(apiKey: String, )
    //endregion
}
