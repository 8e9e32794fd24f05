/*
 * Declares the contract for assessment work, which the code calls tasks. It covers listing,
 * creating, editing, deleting and closing tasks, managing their checklist items, recording
 * progress, and loading employees, storage and image uploads. Methods that take parameters return
 * nothing and only start work. Outcomes are read from argument-less getters that return LiveData,
 * so callers observe a getter and react to each Resource as it arrives. The implementing class
 * decides which holder each trigger fills, not the getter's name.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

interface TaskRepository {

    fun getTasks(): LiveData<Resource<List<Task>>>

    /**
     * Both dates are sent as given; blank ones leave the range open.
     */
    fun getTask(apiKey: String, fromDate: String, toDate: String)

    /**
     * The value type matches the StatusResponseTaskDetail that fetchTaskDetail is meant to load,
     * and it is nullable.
     */
    fun getTaskDetail(): LiveData<Resource<StatusResponseTaskDetail?>>

    fun fetchTaskDetail(apiKey: String, assessmentNo: String)

    // ============ Task Operations ============

    fun createTask(
        apiKey: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String,
        isCompanyApp: String,
        employeeNo: String,
        employeeList: List<String>
    )

    /**
     * Every status getter holds a nullable StatusResponse, so an observer may receive a Resource
     * that has no body.
     */
    fun createTaskResult(): LiveData<Resource<StatusResponse?>>

    /**
     * Takes the same fields as createTask, plus the assessmentNo of the task being changed.
     */
    fun editTask(
        apiKey: String,
        assessmentNo: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String,
        isCompanyApp: String,
        employeeNo: String,
        employeeList: List<String>
    )

    fun updateTaskResult(): LiveData<Resource<StatusResponse?>>

    fun deleteTask(apiKey: String, assessmentNo: String)

    fun getDeleteResult(): LiveData<Resource<StatusResponse?>>

    /**
     * isClosed is a String rather than a Boolean, so callers must pass whatever text the API
     * expects.
     */
    fun closeAssessment(apiKey: String, assessmentNo: String, isClosed: String, closeRemarks: String)

    fun getUploadResult(): LiveData<Resource<StatusResponse?>>

    // ============ Checklist Card Operations ============

    fun createTaskDetail(apiKey: String, assessmentNo: String, assessmentName: List<String>)

    fun getReopenResult(): LiveData<Resource<StatusResponse?>>

    /**
     * This method changes one checklist item, chosen by assessmentDetailNo. By contrast,
     * createTaskDetail adds several names under one assessmentNo.
     */
    fun editTaskDetail(
        apiKey: String,
        assessmentDetailNo: String,
        assessmentName: String,
        assessmentValue: String,
        remarks: String,
        isCompanyApp: String
    )

    fun getReassignResult(): LiveData<Resource<StatusResponse?>>

    /**
     * Like createTask and editTaskDetail, this method also takes isCompanyApp.
     */
    fun deleteTaskDetail(apiKey: String, assessmentDetailNo: String, isCompanyApp: String)

    fun getCancelResult(): LiveData<Resource<StatusResponse?>>

    // ============ Progress Operations ============

    fun setTaskProgress(
        apiKey: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    )

    fun getAssignResult(): LiveData<Resource<StatusResponse?>>

    /**
     * This method takes the same fields as setTaskProgress plus assessmentHistoryNo. mediaID is a
     * list, so one progress entry can carry several media ids.
     */
    fun updateTaskProgress(
        apiKey: String,
        assessmentHistoryNo: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    )

    fun getCompleteResult(): LiveData<Resource<StatusResponse?>>

    // ============ Storage, Employee & Image Operations ============

    fun getEmployees(): LiveData<Resource<List<Employee>>>

    /**
     * Employees are requested by apiKey and username. There is no date range or paging here.
     */
    fun getEmployee(apiKey: String, username: String)

    fun getStorageLeft(): LiveData<Resource<StorageLeft?>>

    fun storageLeft(apiKey: String)

    fun getUploadImage(): LiveData<Resource<UploadImage?>>

    /**
     * The caller must build the multipart part, including its form field name and file body,
     * before calling this method.
     */
    fun uploadImage(file: okhttp3.MultipartBody.Part)

}
