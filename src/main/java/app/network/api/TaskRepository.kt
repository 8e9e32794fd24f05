package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

interface TaskRepository {

    // LiveData untuk monitor hasil operation
    val taskResult: LiveData<Resource<StatusResponse>>
    val tasks: LiveData<Resource<List<Task>>>
    val taskEmployees: LiveData<Resource<List<Employee>>>
    val storageLeft: LiveData<Resource<StorageLeft>>
    val uploadImage: LiveData<Resource<UploadImage>>
    val taskDetail2: LiveData<Resource<StatusResponseTaskDetail>>
    val completeResult: LiveData<Resource<StatusResponse>>
    val assignResult: LiveData<Resource<StatusResponse>>
    val cancelResult: LiveData<Resource<StatusResponse>>
    val reopenResult: LiveData<Resource<StatusResponse>>
    /**
     * Each operation kind has its own result property, so a screen can observe one outcome without
     * the others.
     */
    val deleteResult: LiveData<Resource<StatusResponse>>
    val updateResult: LiveData<Resource<StatusResponse>>
    val commentResult: LiveData<Resource<StatusResponse>>
    val uploadResult: LiveData<Resource<StatusResponse>>

    /**
     * Both dates are nullable, so the signature allows one or both range bounds to be left out.
     */
    fun getTasks(
        apiKey: String,
        startDate: String?,
        endDate: String?
    )

    // ============ Task Operations ============

    fun createTaskAttachment(
        apiKey: String,
        taskId: String,
        title: String,
        description: String,
        status: String,
        startDate: String,
        endDate: String,
        attachments: List<String>
    )

    /**
     * Unlike createTaskAttachment, this takes no dates. Schedule changes go through
     * updateTaskSchedule.
     */
    fun updateTask(
        apiKey: String,
        taskId: String,
        title: String,
        description: String,
        status: String,
        attachments: List<String>
    )
    
    /**
     * This has the same parameters as removeTaskFile. Only the function chosen tells deleting the
     * task apart from removing its file.
     */
    fun deleteTask2(
        apiKey: String,
        taskId: String
    )

    fun removeTaskFile(
        apiKey: String,
        taskId: String
    )
    
    // ============ Task Schedule Operations ============
    
    fun updateTaskSchedule(
        apiKey: String,
        taskId: String,
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String
    )
    
    // ============ Task Assignment Operations ============
    
    fun assignTask(
        apiKey: String,
        taskId: String,
        employeeId: String
    )

    /**
     * This takes several ids in one call, whereas assignTask takes a single employee id.
     */
    fun assignTaskEmployees(
        apiKey: String,
        taskId: String,
        employeeIds: List<String>
    )
    
    // ============ Create Task 2 Operations ============
    
    fun createTask2(
        apiKey: String,
        title: String,
        description: String,
        priority: String,
        startDate: String,
        endDate: String,
        startTime: String,
        endTime: String,
        attachments: List<String>
    )

    // ============ Submit Task Report Operations ============
    
    fun submitTaskReport(
        apiKey: String,
        taskId: String,
        remarks: String,
        fileUrl: String?
    )
    
    // ============ Create Sub-Task Operations ============
    
    fun createSubTask(
        apiKey: String,
        taskId: String,
        title: String,
        description: String,
        priority: String,
        dueDate: String,
        attachments: List<String>
    )

    // ============ Storage, Employee & Image Operations ============

    fun loadStorageLeft(apiKey: String, companyId: String)

    fun loadEmployees(apiKey: String)

    fun uploadFile(file: s4.c0.c)

}
