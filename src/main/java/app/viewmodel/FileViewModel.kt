/*
 * Mirrors the file repository's LiveData streams into the view model's own result holders and
 * turns UI actions into repository calls that carry the stored access token. The init block
 * subscribes with observeForever to every repository stream and to the session's company and
 * employee streams. File-sharing and system-file results are re-sorted in place with the current
 * sort settings before being published. Status results go through Forwarder, whose index picks the
 * target holder. Action methods read the token on each call and return without doing anything when
 * it is null, so their results only arrive later through the subscribed streams.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ExportUtils
import app.core.ui.ResultLiveData
import app.network.api.FileRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.SessionState
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.FileDetails
import co.evnero.bosscompany.data.response.FileSharing
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.SystemFiles
import co.evnero.bosscompany.helper.enums.SortFileMethod

class FileViewModel(private val fileDataSource: FileRepository,
                    private val authenticationModel: SessionState,
                    private val localStorage: Preferences
) : FileManager {

    /**
     * Cached copies of the session's company and employee, set only by the session observers in
     * init; they stay null until the first emission, and fetchCurrentEmployee does nothing while
     * company is null.
     */
    private var company: Company? = null
    private var employee: Employee? = null

    /**
     * Holders for repository data; several repository streams feed more than one holder, so
     * different getters can return the same Resource.
     */
    private val _shared = ResultLiveData<Resource<FileSharing>>()
    private val _details = ResultLiveData<Resource<FileDetails>>()
    private val _Company = ResultLiveData<Resource<Company>>()
    private val _files = ResultLiveData<Resource<SystemFiles>>()
    private val _Employees = ResultLiveData<Resource<List<Employee>>>()
    private val _storageLeft = ResultLiveData<Resource<StorageLeft>>()

    /**
     * Holders for action results, filled through Forwarder (plus _renameStatus, which the
     * repository's delete stream fills); the getter that exposes each one is set by the getter
     * list below, not by the holder name.
     */
    private val _copyStatus = ResultLiveData<Resource<StatusResponse>>()
    private val _moveStatus = ResultLiveData<Resource<StatusResponse>>()
    private val _deleteStatus = ResultLiveData<Resource<StatusResponse>>()
    private val _createFolderStatus = ResultLiveData<Resource<StatusResponse>>()
    private val _uploadStatus = ResultLiveData<Resource<StatusResponse>>()
    private val _shareStatus = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Holders of the same sharing and system-file results as _shared and _files, exposed through
     * separate getters.
     */
    private val _shared_files = ResultLiveData<Resource<FileSharing>>()
    private val _viewing_files = ResultLiveData<Resource<SystemFiles>>()
    private val _updating_files = ResultLiveData<Resource<FileSharing>>()
    private val _renameStatus = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Sort settings are read only when a result arrives, so changing them does not re-sort results
     * already published; for example, after setSortAscending(false), only the next SystemFiles
     * result has its category lists sorted descending.
     */
    private var sortFileMethod: SortFileMethod = SortFileMethod.NAME
    private var ascending: Boolean = true

    // Observers are registered after the result holders above are initialised.
    init {
        // Sorts the files list, only when it is non-null and non-empty, assigns it back onto the
        // received data object, then publishes the same Resource to _shared, _shared_files and
        // _updating_files; an exception during sorting leaves all three holders unchanged.
        fileDataSource.getFileSharing().observeForever  {
            try {
                if (!it.data?.files.isNullOrEmpty()) {
                    it.data!!.files = ExportUtils.sortFiles(it.data!!.files!!, sortFileMethod, ascending)
                }

                _shared.setValue(it)
                _shared_files.setValue(it)
                _updating_files.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fileDataSource.getFileDetails().observeForever {
            try {
                _details.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // The Resource is published first; data!! then throws for a Resource with null data, and
        // the catch prints it, so the holder is updated but setCompany is skipped.
        fileDataSource.getCompany().observeForever {
            try {
                _Company.setValue(it)
                it?.also { company ->
                    authenticationModel.setCompany(company.data!!)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Each of the six category lists is sorted separately and only when present and non-empty;
        // fields other than these six are left as received. Inside run, `it` still names the
        // Resource, while the bare field names read from its data.
        fileDataSource.getSystemFiles().observeForever {
            try {
                if (!it.data?.clocking.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.clocking = ExportUtils.sortList(clocking!!, sortFileMethod, ascending)
                    }
                }

                if (!it.data?.employee.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.employee = ExportUtils.sortList(employee!!, sortFileMethod, ascending)
                    }
                }

                if (!it.data?.absence.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.absence = ExportUtils.sortList(absence!!, sortFileMethod, ascending)
                    }
                }

                if (!it.data?.claim.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.claim = ExportUtils.sortList(claim!!, sortFileMethod, ascending)
                    }
                }

                if (!it.data?.budget.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.budget = ExportUtils.sortList(budget!!, sortFileMethod, ascending)
                    }
                }

                if (!it.data?.inventory.isNullOrEmpty()) {
                    it.data?.run {
                        it.data!!.inventory = ExportUtils.sortList(inventory!!, sortFileMethod, ascending)
                    }
                }

                // Both holders receive the same sorted Resource: _files through getRootFiles and
                // _viewing_files through getSystemFiles.
                _files.setValue(it)
                _viewing_files.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fileDataSource.getEmployeeOptions().observeForever {
            try {
                _Employees.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fileDataSource.getStorageLeft().observeForever {
            try {
                _storageLeft.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Index routing: 3→_copyStatus, 4→_moveStatus, 5→_deleteStatus, 0→_createFolderStatus,
        // 1→_uploadStatus, 2→_shareStatus; for example, a repository share status is read back
        // through getUploadStatus.
        fileDataSource.getShareStatus().observeForever (Forwarder<Any>(3, this))
        fileDataSource.getUploadStatus().observeForever (Forwarder<Any>(4, this))
        fileDataSource.getMoveStatus().observeForever(Forwarder<Any>(5, this))
        fileDataSource.getCopyStatus().observeForever(Forwarder<Any>(0, this))
        fileDataSource.getRenameStatus().observeForever(Forwarder<Any>(1, this))
        fileDataSource.getCreateStatus().observeForever(Forwarder<Any>(2, this))

        // The repository's delete status goes straight to _renameStatus, which getRenameStatus
        // returns.
        fileDataSource.getDeleteStatus().observeForever {
            try {
                _renameStatus.setValue(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Keeps the latest session values for getCompany, getEmployee and fetchCurrentEmployee; a
        // null emission clears the cache.
        authenticationModel.companyLiveData().observeForever {
            try {
                company = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        authenticationModel.employeeLiveData().observeForever {
            try {
                employee = it
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun isBusy() = ascending
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = _storageLeft
    /**
     * Each status getter returns the holder fed by a different repository stream:
     * _createFolderStatus comes from getCopyStatus, _copyStatus from getShareStatus, _moveStatus
     * from getUploadStatus, _uploadStatus from getRenameStatus, _deleteStatus from getMoveStatus
     * and _shareStatus from getCreateStatus.
     */
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = _createFolderStatus
    override fun getUploadStatus(): LiveData<Resource<StatusResponse>> = _copyStatus
    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> = _moveStatus
    override fun getCreateStatus(): LiveData<Resource<StatusResponse>> = _uploadStatus
    override fun getMoveStatus(): LiveData<Resource<StatusResponse>> = _deleteStatus
    override fun getShareStatus(): LiveData<Resource<StatusResponse>> = _shareStatus
    override fun getRenameStatus(): LiveData<Resource<StatusResponse>> = _renameStatus
    override fun getFileDetails(): LiveData<Resource<FileDetails>> = _details
    override fun getEmployees(): LiveData<Resource<List<Employee>>> = _Employees
    override fun getFileSharingResult(): LiveData<Resource<FileSharing>> = _updating_files
    /**
     * Returns the value cached from the session stream, not a LiveData, so callers get null until
     * the session has emitted.
     */
    override fun getCompany() = company
    override fun getEmployee() = employee
    override fun getRootFiles(): LiveData<Resource<SystemFiles>> = _files

    override fun getSharedFilesResult(): LiveData<Resource<FileSharing>> = _shared_files
    override fun getFileSharingUpdates(): LiveData<Resource<FileSharing>> = _shared
    override fun getSystemFiles(): LiveData<Resource<SystemFiles>> = _viewing_files

    /**
     * Passes the file ID and the four permission lists to the repository's moveFiles call, in that
     * order; the result is not returned but arrives through the observed streams.
     */
    override fun updateFilePermission(fileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>) {
        accessToken?.also {
            fileDataSource.moveFiles(it, fileID, allowCreate, allowRead, allowUpdate, allowDelete)
        }
    }

    override fun deleteFiles(fileID: List<String>) {
        accessToken?.also {
            fileDataSource.removeFiles(it, fileID)
        }
    }

    override fun deleteFile(parentFileID: String) {
        accessToken?.also {
            fileDataSource.unshareFile(it, parentFileID)
        }
    }

    /**
     * Sends the name, parent ID and the four permission lists to the repository's copyFiles call.
     */
    override fun createFolderWithPermissions(fileName: String, parentFileID: String, allowCreate: List<String>, allowRead: List<String>, allowUpdate: List<String>, allowDelete: List<String>) {
        accessToken?.also {
            fileDataSource.copyFiles(it, fileName, parentFileID, allowCreate, allowRead, allowUpdate, allowDelete)
        }
    }

    override fun createFolder(fileName: String, parentFileID: String) {
        accessToken?.also {
            fileDataSource.updateShare(it, fileName, parentFileID)
        }
    }

    /**
     * Issues the same repository call, getFolderContents, as fetchCompany.
     */
    override fun refresh() {
        accessToken?.also {
            fileDataSource.getFolderContents(it)
        }
    }

    /**
     * Uses the repository's shareFile; copyMoveFile passes identical arguments to shareFolder
     * instead, and isCopy is forwarded as a string without being checked here.
     */
    override fun copyMoveSystemFile(fileID: List<String>, targetFolderID: String, isCopy: String) {
        accessToken?.also {
            fileDataSource.shareFile(it, fileID, targetFolderID, isCopy)
        }
    }

    override fun copyMoveFile(fileID: List<String>, targetFolderID: String, isCopy: String) {
        accessToken?.also {
            fileDataSource.shareFolder(it, fileID, targetFolderID, isCopy)
        }
    }

    /**
     * Sets the direction used when the next incoming results are sorted.
     */
    override fun setSortAscending(loading: Boolean) {
        this.ascending = loading
    }

    override fun setSortFileMethod(sortFileMethod: SortFileMethod) {
        this.sortFileMethod = sortFileMethod
    }

    override fun fetchRootFolder() {
        accessToken?.also {
            fileDataSource.getShareList(it)
        }
    }

    override fun fetchEmployeeList() {
        accessToken?.also {
            fileDataSource.getFileList(it)
        }
    }

    /**
     * Asks the repository for storage left via fetchStorageLeft; fetchStorageLeft below delegates
     * here.
     */
    override fun clearCache() {
        accessToken?.also {
            fileDataSource.fetchStorageLeft(it)
        }
    }

    /**
     * Requires both a token and a cached company; userName!! throws outside any try block when the
     * company has no user name.
     */
    override fun fetchCurrentEmployee() {
        accessToken?.also {
            this.company?.also { c ->
                fileDataSource.deleteShare(it, c.userName!!)
            }
        }
    }

    override fun fetchCompany() {
        accessToken?.also {
            fileDataSource.getFolderContents(it)
        }
    }

    override fun deleteSystemFiles(iconID: List<String>, category: String) {
        accessToken?.also {
            fileDataSource.unshareFolder(it, iconID, category)
        }
    }

    override fun renameFile(fileID: String, fileName: String) {
        accessToken?.also {
            fileDataSource.renameFile(it, fileID, fileName)
        }
    }

    /**
     * Forwards the nine strings to uploadFileDetails in the order received, so callers must keep
     * the parameter order.
     */
    override fun saveFileDetails(getClocking: String, getEmployee: String, getAbsence: String, getClaim: String, getBudget: String, getInventory: String, getInvoice: String, getBulletin: String, getTask: String) {
        accessToken?.also {
            fileDataSource.uploadFileDetails(it, getClocking, getEmployee, getAbsence, getClaim, getBudget, getInventory, getInvoice, getBulletin, getTask)
        }
    }

    /**
     * Read from preferences on every access, so a token saved or cleared after construction takes
     * effect on the next action; while it is null, each action returns silently and publishes no
     * status.
     */
    val accessToken: String?
        get() = localStorage.token

    // Forwards a status result to the holder selected by index.
    internal class Forwarder<T: Any>(internal val index: Int, internal val target: Any): Observer<Resource<StatusResponse>> {
        /**
         * Casts target to FileViewModel on each call, so passing any other object throws
         * ClassCastException; as a nested class it can set the outer class's private holders.
         */
        override fun onChanged(it: Resource<StatusResponse>) {
            with (target as FileViewModel) {
                when(index) {
                    0 -> try {
                        _createFolderStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    1 -> try {
                        _uploadStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    2 -> try {
                        _shareStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    3 -> try {
                        _copyStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    4 -> try {
                        _moveStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    5 -> try {
                        _deleteStatus.setValue(it)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    else -> throw NullPointerException()
                }
            }
        }
    }

    override fun getSortFileMethod(): SortFileMethod {
        return sortFileMethod
    }

    /**
     * Both loaders delegate to deleteFile and therefore issue the repository's unshareFile call
     * with the given ID.
     */
    override fun loadFolder(parentFileID: String) = deleteFile(parentFileID)
    override fun loadFiles(parentFileID: String) = deleteFile(parentFileID)
    override fun deleteFileCategory(iconID: List<String>, category: String) = deleteSystemFiles(iconID, category)
    override fun fetchStorageLeft() = clearCache()
    /**
     * Issues the repository's deleteFolder call with only the token.
     */
    override fun fetchFiles() {
        accessToken?.also {
            fileDataSource.deleteFolder(it)
        }
    }
    /**
     * Returns the same holder as getFileDetails, but its type is inferred as ResultLiveData rather
     * than narrowed to LiveData.
     */
    override fun getFolder() = _details
    /**
     * Both return the same cached employee as getEmployee.
     */
    override fun getCurrentEmployee() = employee
    override fun getEmployee2() = employee
}
