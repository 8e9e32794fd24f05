/*
 * Declares the task contract: Resource-wrapped LiveData streams for task lists, details, status
 * outcomes, employees, storage and uploads, plus commands named for creating, assigning, starting,
 * pausing, reporting on and completing tasks. Every function except getHomeData returns Unit, so
 * callers learn a command's outcome only through these streams or other side effects.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

interface TaskRepository {
    /**
     * Images are passed as Strings in imageFiles next to a single pathName, unlike uploadFile,
     * which takes a multipart part.
     */
    fun addTaskNote(
        taskNo: String,
        description: String,
        category: String,
        pathName: String,
        imageFiles: List<String>
    )

    /**
     * Takes a list of user names, so several assignees are set in one call.
     */
    fun assignTask(taskNo: String, assignedUserNames: List<String>)

    fun changeTaskStatus(taskNo: String, status: String)
    fun clearTasks()
    fun completeTask(taskNo: String)
    /**
     * dueDate and priorityNo are plain Strings, so their format is set by the caller, not by the
     * type.
     */
    fun createTask(
        taskName: String,
        description: String,
        dueDate: String,
        priorityNo: String,
        status: String,
        assignedUserNames: List<String>
    )

    fun deleteTask(taskNo: String)
    val approveStatus: LiveData<Resource<StatusResponse>>
    /**
     * Shares the StatusResponseTaskDetail type with taskDetail but is a separate stream.
     */
    val latestTaskDetail: LiveData<Resource<StatusResponseTaskDetail>>
    val checkInStatus: LiveData<Resource<StatusResponse>>
    val checkOutStatus: LiveData<Resource<StatusResponse>>
    val completeStatus: LiveData<Resource<StatusResponse>>
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val employees: LiveData<Resource<List<Employee>>>
    /**
     * The only function returning a value directly; it may return null.
     */
    fun getHomeData(): HomeData?

    val leaveStatus: LiveData<Resource<StatusResponse>>
    val rejectStatus: LiveData<Resource<StatusResponse>>
    val saveStatus: LiveData<Resource<StatusResponse>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val taskDetail: LiveData<Resource<StatusResponseTaskDetail>>
    val tasks: LiveData<Resource<List<Task>>>
    val updateStatus: LiveData<Resource<StatusResponse>>
    val uploadImage: LiveData<Resource<UploadImage>>
    fun loadTask(taskNo: String)
    /**
     * Takes category and pathName like startTask, plus a single imagePath.
     */
    fun pauseTask(taskNo: String, category: String, pathName: String, imagePath: String)
    fun refreshTasks()
    fun startTask(taskNo: String, category: String, pathName: String)
    /**
     * Combines a single imagePath with a list of imageFiles.
     */
    fun submitTaskReport(
        taskNo: String,
        category: String,
        pathName: String,
        imagePath: String,
        description: String,
        imageFiles: List<String>
    )
    /**
     * Same fields as createTask plus the taskNo that identifies the task.
     */
    fun updateTask(
        taskNo: String,
        taskName: String,
        description: String,
        dueDate: String,
        priorityNo: String,
        status: String,
        assignedUserNames: List<String>
    )
    fun uploadFile(file: okhttp3.MultipartBody.Part)
}
