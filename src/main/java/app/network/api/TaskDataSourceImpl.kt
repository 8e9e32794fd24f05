package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.livedata.ResultLiveData
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Every request method returns nothing. Its outcome arrives later in one dedicated ResultLiveData,
 * which a matching getter exposes. If a request is started again before the first finishes, the
 * last callback to run sets the stored value, so results follow completion order, not call order.
 */
class TaskDataSourceImpl(private val apiService: ApiService) : TaskRepository {

    /**
     * gson is used only to turn response.a.h into text for log lines. It plays no part in the
     * published results.
     */
    private var gson = j4.k.c.j()
    /**
     * Every log line starts with this tag, followed by the method name and the path taken, so
     * entries can be traced to one request.
     */
    private val tag = "TaskDataSourceImpl"

    /**
     * Each holder keeps only the latest Resource. On the response path it is built from response.b
     * alone. On the other paths it has null data plus a message.
     */
    private val tasksResult = ResultLiveData<Resource<List<Task>>>()
    private val createTaskResult = ResultLiveData<Resource<StatusResponse?>>()
    private val employeesResult = ResultLiveData<Resource<List<Employee>>>()
    private val taskDetailResult = ResultLiveData<Resource<StatusResponseTaskDetail?>>()
    private val editTaskResult = ResultLiveData<Resource<StatusResponse?>>()
    private val deleteTaskResult = ResultLiveData<Resource<StatusResponse?>>()
    private val createTaskDetailResult = ResultLiveData<Resource<StatusResponse?>>()
    private val setTaskProgressResult = ResultLiveData<Resource<StatusResponse?>>()
    private val updateTaskProgressResult = ResultLiveData<Resource<StatusResponse?>>()
    private val deleteTaskDetailResult = ResultLiveData<Resource<StatusResponse?>>()
    private val editTaskDetailResult = ResultLiveData<Resource<StatusResponse?>>()
    private val storageLeftResult = ResultLiveData<Resource<StorageLeft?>>()
    private val uploadImageResult = ResultLiveData<Resource<UploadImage?>>()
    private val closeAssessmentResult = ResultLiveData<Resource<StatusResponse?>>()

    override fun getTasks(): LiveData<Resource<List<Task>>> {
        return tasksResult
    }

    /**
     * The result is read through getTasks, not returned. fromDate and toDate are passed through
     * unchanged.
     */
    override fun getTask(apiKey: String, fromDate: String, toDate: String) {
        apiService.getAssessment(apiKey, fromDate, toDate).F(object : w4.f_2<List<Task>> {
            override fun a(call: w4.d<List<Task>>, response: w4.z<List<Task>>) {
                try {
                    // The value is published before the log line is built. If building that line
                    // throws, the catch replaces this value with an error Resource.
                    tasksResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " getTask() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // localizedMessage can be null, so an error Resource may carry neither data
                    // nor a message.
                    tasksResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " getTask() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<List<Task>>, t: Throwable) {
                // This path and the catch both publish null data, so observers cannot tell the two
                // apart by data alone.
                tasksResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " getTask() onFailure " + t)
            }
        })
    }

    override fun getTaskDetail() : LiveData<Resource<StatusResponseTaskDetail?>> {
        return taskDetailResult
    }

    /**
     * The result is read through getTaskDetail. Log lines for this request are labelled
     * getTaskDetail() rather than fetchTaskDetail().
     */
    override fun fetchTaskDetail(apiKey: String, assessmentNo: String) {
        apiService.getAssessmentDetail(apiKey, assessmentNo).F(object : w4.f_2<StatusResponseTaskDetail> {
            override fun a(call: w4.d<StatusResponseTaskDetail>, response: w4.z<StatusResponseTaskDetail>) {
                try {
                    taskDetailResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " getTaskDetail() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskDetailResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " getTaskDetail() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponseTaskDetail>, t: Throwable) {
                taskDetailResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " getTaskDetail() onFailure " + t)
            }
        })
    }

    override fun createTask(
        apiKey: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String,
        isCompanyApp: String,
        employeeNo: String,
        employeeList: List<String>
    ) {
        // The outcome is read through createTaskResult. employeeList is forwarded as given,
        // including when it is empty.
        apiService.createAssessment(
            apiKey, assessmentTitle, assessmentDate,
            targetDate, remarks, isCompanyApp, employeeNo, employeeList
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    createTaskResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " createTask() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    createTaskResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " createTask() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                createTaskResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " createTask() onFailure " + t)
            }
        })
    }

    override fun createTaskResult(): LiveData<Resource<StatusResponse?>> {
        return createTaskResult
    }

    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employeesResult
    }

    /**
     * The result is read through getEmployees.
     */
    override fun getEmployee(apiKey: String, username: String) {
        // the third request parameter keeps its default value
        apiService.getEmployee(apiKey, username).F(object : w4.f_2<List<Employee>> {
            override fun a(call: w4.d<List<Employee>>, response: w4.z<List<Employee>>) {
                try {
                    employeesResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " getEmployee() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    employeesResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " getEmployee() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<List<Employee>>, t: Throwable) {
                employeesResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " getEmployee() onFailure " + t)
            }
        })
    }

    override fun editTask(
        apiKey: String,
        assessmentNo: String,
        assessmentTitle: String,
        assessmentDate: String,
        targetDate: String,
        remarks: String,
        isCompanyApp: String,
        employeeNo: String,
        employeeList: List<String>
    ) {
        // The outcome is read through updateTaskResult, not through an edit-named getter.
        apiService.editAssessment(
            apiKey, assessmentNo, assessmentTitle, assessmentDate,
            targetDate, remarks, isCompanyApp, employeeNo, employeeList
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    editTaskResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " editTask() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    editTaskResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " editTask() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                editTaskResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " editTask() onFailure " + t)
            }
        })
    }

    /**
     * The outcome is read through getDeleteResult. It is separate from deleteTaskDetail, which
     * reports through getCancelResult.
     */
    override fun deleteTask(apiKey: String, assessmentNo: String) {
        apiService.deleteAssessment(apiKey, assessmentNo).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    deleteTaskResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " deleteTask() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTaskResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " deleteTask() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                deleteTaskResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " deleteTask() onFailure " + t)
            }
        })
    }

    override fun getDeleteResult(): LiveData<Resource<StatusResponse?>> {
        return deleteTaskResult
    }

    override fun createTaskDetail(
        apiKey: String,
        assessmentNo: String,
        assessmentName: List<String>
    ) {
        // assessmentName is a list here but a single string in editTaskDetail. Both are passed
        // through unchanged.
        apiService.createAssessmentDetail(apiKey, assessmentNo, assessmentName)
            .F(object : w4.f_2<StatusResponse> {
                override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                    try {
                        createTaskDetailResult.value = Resource(response.b)
                        j4.r.a.i.b(tag + " createTaskDetail() try onResponse "
                                + gson.h(response.a.h) + " " + response.a.g)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createTaskDetailResult.value = Resource(null, e.localizedMessage)
                        j4.r.a.i.a(tag + " createTaskDetail() catch onResponse "
                                + gson.h(response.a.h) + ' ' + e)
                    }
                }

                override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                    createTaskDetailResult.value = Resource(null, t.localizedMessage)
                    j4.r.a.i.a(tag + " createTaskDetail() onFailure " + t)
                }
            })
    }

    /**
     * Observers of the reopen result see the outcome of createTaskDetail, because this returns the
     * holder that createTaskDetail writes.
     */
    override fun getReopenResult(): LiveData<Resource<StatusResponse?>> {
        return createTaskDetailResult
    }

    override fun setTaskProgress(
        apiKey: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    ) {
        // The last argument is fixed at "1", so callers cannot choose it. updateTaskProgress sends
        // "0" in its own last position.
        apiService.setTaskProgress(
            apiKey, assessmentNo, assessmentDetailNo,
            progress, remarks, mediaID, "1"
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    setTaskProgressResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " setTaskProgress() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    setTaskProgressResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " setTaskProgress() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                setTaskProgressResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " setTaskProgress() onFailure " + t)
            }
        })
    }

    /**
     * The assign result is the holder written by setTaskProgress. No other method here writes to
     * it.
     */
    override fun getAssignResult(): LiveData<Resource<StatusResponse?>> {
        return setTaskProgressResult
    }

    override fun updateTaskProgress(
        apiKey: String,
        assessmentHistoryNo: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    ) {
        // Apart from assessmentHistoryNo and the fixed "0" at the end, these arguments match what
        // setTaskProgress sends.
        apiService.updateTaskProgress(
            apiKey, assessmentHistoryNo, assessmentNo,
            assessmentDetailNo, progress, remarks,
            mediaID, "0"
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    updateTaskProgressResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " updateTaskProgress() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateTaskProgressResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " updateTaskProgress() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                updateTaskProgressResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " updateTaskProgress() onFailure " + t)
            }
        })
    }

    /**
     * The complete result is fed only by updateTaskProgress.
     */
    override fun getCompleteResult(): LiveData<Resource<StatusResponse?>> {
        return updateTaskProgressResult
    }

    override fun deleteTaskDetail(apiKey: String, assessmentDetailNo: String, isCompanyApp: String) {
        // isCompanyApp is forwarded as given. This class adds no fixed value to this request.
        apiService.deleteAssessmentDetail(
            apiKey, assessmentDetailNo, isCompanyApp
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    deleteTaskDetailResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " deleteTaskDetail() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTaskDetailResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " deleteTaskDetail() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                deleteTaskDetailResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " deleteTaskDetail() onFailure " + t)
            }
        })
    }

    /**
     * The cancel result is fed only by deleteTaskDetail.
     */
    override fun getCancelResult(): LiveData<Resource<StatusResponse?>> {
        return deleteTaskDetailResult
    }

    override fun editTaskDetail(
        apiKey: String,
        assessmentDetailNo: String,
        assessmentName: String,
        assessmentValue: String,
        remarks: String,
        isCompanyApp: String
    ) {
        // The outcome is read through getReassignResult.
        apiService.editAssessmentDetail(
            apiKey, assessmentDetailNo, assessmentName,
            assessmentValue, remarks, isCompanyApp
        ).F(object : w4.f_2<StatusResponse> {
            override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                try {
                    editTaskDetailResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " editTaskDetail() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    editTaskDetailResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " editTaskDetail() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                editTaskDetailResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " editTaskDetail() onFailure " + t)
            }
        })
    }

    /**
     * The upload result carries closeAssessment outcomes, not uploadImage ones. Image uploads are
     * read through getUploadImage instead.
     */
    override fun getUploadResult(): LiveData<Resource<StatusResponse?>> {
        return closeAssessmentResult
    }

    override fun closeAssessment(apiKey: String, assessmentNo: String, isClosed: String, closeRemarks: String) {
        // The last argument is always "1", whatever isClosed holds.
        apiService.closeAssessment(apiKey, assessmentNo, isClosed, closeRemarks, "1")
            .F(object : w4.f_2<StatusResponse> {
                override fun a(call: w4.d<StatusResponse>, response: w4.z<StatusResponse>) {
                    try {
                        closeAssessmentResult.value = Resource(response.b)
                        j4.r.a.i.b(tag + " closeAssessment() try onResponse "
                                + gson.h(response.a.h) + " " + response.a.g)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        closeAssessmentResult.value = Resource(null, e.localizedMessage)
                        j4.r.a.i.a(tag + " closeAssessment() catch onResponse "
                                + gson.h(response.a.h) + ' ' + e)
                    }
                }

                override fun b(call: w4.d<StatusResponse>, t: Throwable) {
                    closeAssessmentResult.value = Resource(null, t.localizedMessage)
                    j4.r.a.i.a(tag + " closeAssessment() onFailure " + t)
                }
            })
    }

    /**
     * The reassign result is fed only by editTaskDetail.
     */
    override fun getReassignResult(): LiveData<Resource<StatusResponse?>> {
        return editTaskDetailResult
    }

    /**
     * Holds the outcome of editTask.
     */
    override fun updateTaskResult(): LiveData<Resource<StatusResponse?>> {
        return editTaskResult
    }

    override fun getStorageLeft() : LiveData<Resource<StorageLeft?>> {
        return storageLeftResult
    }

    /**
     * The result is read through getStorageLeft.
     */
    override fun storageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).F(object : w4.f_2<StorageLeft> {
            override fun a(call: w4.d<StorageLeft>, response: w4.z<StorageLeft>) {
                try {
                    storageLeftResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " storageLeft() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeftResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " storageLeft() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<StorageLeft>, t: Throwable) {
                storageLeftResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " storageLeft() onFailure " + t)
            }
        })
    }

    override fun getUploadImage(): LiveData<Resource<UploadImage?>> {
        return uploadImageResult
    }

    override fun uploadImage(file: s4.c0.c) {
        // The result is read only through getUploadImage. It never reaches getUploadResult, which
        // reports closeAssessment.
        apiService.uploadImage(file).F(object : w4.f_2<UploadImage> {
            override fun a(call: w4.d<UploadImage>, response: w4.z<UploadImage>) {
                try {
                    uploadImageResult.value = Resource(response.b)
                    j4.r.a.i.b(tag + " uploadImage() try onResponse "
                            + gson.h(response.a.h) + " " + response.a.g)
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadImageResult.value = Resource(null, e.localizedMessage)
                    j4.r.a.i.a(tag + " uploadImage() catch onResponse "
                            + gson.h(response.a.h) + ' ' + e)
                }
            }

            override fun b(call: w4.d<UploadImage>, t: Throwable) {
                uploadImageResult.value = Resource(null, t.localizedMessage)
                j4.r.a.i.a(tag + " uploadImage() onFailure " + t)
            }
        })
    }

}
