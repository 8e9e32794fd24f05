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

/**
 * Some getters return nullable LiveData (employees, save status, storage left, upload image), so
 * callers must null-check them before observing.
 */
interface TaskRepository {
    fun addTaskNote(
        taskNo: String,
        description: String,
        category: String,
        pathName: String,
        imageFiles: List<String>
    )

    fun assignTask(taskNo: String, assignedUserNames: List<String>)

    fun changeTaskStatus(taskNo: String, status: String)
    fun clearTasks()
    fun completeTask(taskNo: String)
    fun createTask(
        taskName: String,
        description: String,
        dueDate: String,
        priorityNo: String,
        status: String,
        assignedUserNames: List<String>
    )

    fun deleteTask(taskNo: String)
    fun getApproveStatus(): LiveData<Resource<StatusResponse>>
    fun getAssignStatus(): LiveData<Resource<StatusResponse>>
    fun getCheckInStatus(): LiveData<Resource<StatusResponse>>
    fun getCheckOutStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Completion reports a StatusResponseTaskDetail, the same type as getTaskDetail, not a plain
     * StatusResponse.
     */
    fun getCompleteStatus(): LiveData<Resource<StatusResponseTaskDetail>>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>?
    fun getHomeData(): HomeData?

    fun getLeaveStatus(): LiveData<Resource<StatusResponse>>
    fun getRejectStatus(): LiveData<Resource<StatusResponse>>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>>?
    fun getStorageLeft(): LiveData<Resource<StorageLeft>>?
    fun getTaskDetail(): LiveData<Resource<StatusResponseTaskDetail>>
    fun getTasks(): LiveData<Resource<List<Task>>>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>?
    fun loadTask(taskNo: String)
    /**
     * pauseTask takes a single imagePath, while submitTaskReport takes both an imagePath and an
     * imageFiles list.
     */
    fun pauseTask(taskNo: String, category: String, pathName: String, imagePath: String)
    fun refreshTasks()
    fun startTask(taskNo: String, category: String, pathName: String)
    fun submitTaskReport(
        taskNo: String,
        category: String,
        pathName: String,
        imagePath: String,
        description: String,
        imageFiles: List<String>
    )
    /**
     * Takes the same fields as createTask, plus the taskNo of the task being changed.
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
    /**
     * Takes the same file type as FileRepository.uploadFile.
     */
    fun uploadFile(file: s4.c0.c)
}
