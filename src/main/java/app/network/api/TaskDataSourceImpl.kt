/*
 * Sends Retrofit requests for tasks (assessments), their detail items, progress, employees,
 * storage and media uploads, and publishes each outcome into a LiveData holder kept for that
 * operation. Each request method enqueues its call and returns at once. Its callback later turns
 * the response, an exception thrown while handling it, or a transport failure into a Resource
 * stored in that operation's holder. Callers read a holder through its paired getter, which
 * returns the same instance on every call, so observers can be attached once and each later
 * request just updates it. Several getter names differ from the operation whose holder they
 * return, so pair them by the field each one returns.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.util.AppLogger
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Depends only on apiService and takes no locks. If the same method is called twice, both calls
 * run, and the holder ends with whichever response is delivered last.
 */
class TaskDataSourceImpl(private val apiService: ApiService) : TaskRepository {

    /**
     * gson is used only to turn the response code into text for log lines. It plays no part in the
     * published results.
     */
    private var gson = Gson()
    /**
     * Prefixes every log line. Each message also names the method and the branch it came from
     * (try, catch or onFailure), so the three outcomes can be told apart in logs.
     */
    private val tag = "TaskDataSourceImpl"

    /**
     * Each holder keeps only the latest Resource. On the response path it is built from response.body()
     * when the status is successful, and otherwise has null data plus the status code and message. On
     * the other paths it has null data plus a message.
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
    /**
     * Written only by closeAssessment and read only through getUploadResult().
     */
    private val closeAssessmentResult = ResultLiveData<Resource<StatusResponse?>>()

    /**
     * Returns the same holder on every call without starting a request. The holder changes only
     * when getTask's callback runs.
     */
    override fun getTasks(): LiveData<Resource<List<Task>>> {
        return tasksResult
    }

    /**
     * Returns at once. fromDate and toDate go to getAssessment unchanged, so their format is
     * whatever the API expects.
     */
    override fun getTask(apiKey: String, fromDate: String, toDate: String) {
        apiService.getAssessment(apiKey, fromDate, toDate).enqueue(object : Callback<List<Task>> {
            override fun onResponse(call: Call<List<Task>>, response: Response<List<Task>>) {
                try {
                    // Example: HTTP 200 with body [t1, t2] gives Resource([t1, t2]). HTTP 404 with
                    // message "Not Found" gives Resource(null, "404 Not Found"). A successful
                    // reply with no body still takes the first branch, so the data is null and no
                    // message is passed.
                    tasksResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    // Logged at info level for successful and unsuccessful statuses alike, so a
                    // 500 reply appears as info, not error. gson.toJson on the Int code writes
                    // plain digits, e.g. 200 becomes "200".
                    AppLogger.info(tag + " getTask() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    // Reached only if building the Resource, assigning the holder or logging
                    // throws. The holder is then overwritten with the exception's message, which
                    // can be null when the exception has none.
                    e.printStackTrace()
                    tasksResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " getTask() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            // Retrofit calls this instead of onResponse when the exchange with the server fails or
            // the request or response cannot be processed. No status code exists here, so only the
            // throwable's message is published.
            override fun onFailure(call: Call<List<Task>>, t: Throwable) {
                tasksResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " getTask() onFailure " + t)
            }
        })
    }

    /**
     * Only reads the holder. fetchTaskDetail is what refreshes it.
     */
    override fun getTaskDetail() : LiveData<Resource<StatusResponseTaskDetail?>> {
        return taskDetailResult
    }

    /**
     * Handles the response the same way as getTask, but a successful body is a single
     * StatusResponseTaskDetail. Its log lines are labelled getTaskDetail(), not fetchTaskDetail(),
     * so search logs by that label.
     */
    override fun fetchTaskDetail(apiKey: String, assessmentNo: String) {
        apiService.getAssessmentDetail(apiKey, assessmentNo).enqueue(object : Callback<StatusResponseTaskDetail> {
            override fun onResponse(call: Call<StatusResponseTaskDetail>, response: Response<StatusResponseTaskDetail>) {
                try {
                    taskDetailResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " getTaskDetail() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    taskDetailResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " getTaskDetail() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponseTaskDetail>, t: Throwable) {
                taskDetailResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " getTaskDetail() onFailure " + t)
            }
        })
    }

    /**
     * Passes every argument to createAssessment in the order received, and employeeList goes as
     * given, with no check for an empty list. The outcome is read through createTaskResult().
     */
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
        // Argument order must match createAssessment's parameters. All values are Strings, so a
        // swap would compile and go unnoticed.
        apiService.createAssessment(
            apiKey, assessmentTitle, assessmentDate,
            targetDate, remarks, isCompanyApp, employeeNo, employeeList
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    createTaskResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " createTask() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    createTaskResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " createTask() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                createTaskResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " createTask() onFailure " + t)
            }
        })
    }

    /**
     * Shares its name with the field it returns. Inside the class, the bare name createTaskResult
     * means the field, and the name followed by parentheses means this method.
     */
    override fun createTaskResult(): LiveData<Resource<StatusResponse?>> {
        return createTaskResult
    }

    /**
     * Filled only by getEmployee.
     */
    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employeesResult
    }

    /**
     * A successful body replaces the whole list in employeesResult. It is not merged with earlier
     * results.
     */
    override fun getEmployee(apiKey: String, username: String) {
        // the third request parameter keeps its default value
        apiService.getEmployee(apiKey, username).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    employeesResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " getEmployee() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    employeesResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " getEmployee() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employeesResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " getEmployee() onFailure " + t)
            }
        })
    }

    /**
     * Same argument order as createTask, with assessmentNo inserted after apiKey. The outcome is
     * read through updateTaskResult(), which returns editTaskResult.
     */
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
        // Positional call: assessmentNo is the second argument here, and the rest follow
        // createTask's order.
        apiService.editAssessment(
            apiKey, assessmentNo, assessmentTitle, assessmentDate,
            targetDate, remarks, isCompanyApp, employeeNo, employeeList
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editTaskResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " editTask() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    editTaskResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " editTask() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editTaskResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " editTask() onFailure " + t)
            }
        })
    }

    /**
     * The outcome is read through getDeleteResult(). Any HTTP-successful reply is published as
     * data with no message, whatever its body contains.
     */
    override fun deleteTask(apiKey: String, assessmentNo: String) {
        apiService.deleteAssessment(apiKey, assessmentNo).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteTaskResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " deleteTask() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTaskResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " deleteTask() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteTaskResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " deleteTask() onFailure " + t)
            }
        })
    }

    override fun getDeleteResult(): LiveData<Resource<StatusResponse?>> {
        return deleteTaskResult
    }

    /**
     * Sends every name in assessmentName in one request, so a single Resource covers the whole
     * list. It is read through getReopenResult(), which returns createTaskDetailResult.
     */
    override fun createTaskDetail(
        apiKey: String,
        assessmentNo: String,
        assessmentName: List<String>
    ) {
        apiService.createAssessmentDetail(apiKey, assessmentNo, assessmentName)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        createTaskDetailResult.value = if (response.isSuccessful) Resource(response.body())
                            else Resource(null, response.code().toString() + " " + response.message())
                        AppLogger.info(tag + " createTaskDetail() try onResponse "
                                + gson.toJson(response.raw().code) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        createTaskDetailResult.value = Resource(null, e.localizedMessage)
                        AppLogger.error(tag + " createTaskDetail() catch onResponse "
                                + gson.toJson(response.raw().code) + ' ' + e)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    createTaskDetailResult.value = Resource(null, t.localizedMessage)
                    AppLogger.error(tag + " createTaskDetail() onFailure " + t)
                }
            })
    }

    override fun getReopenResult(): LiveData<Resource<StatusResponse?>> {
        return createTaskDetailResult
    }

    /**
     * The outcome is read through getAssignResult(), which returns setTaskProgressResult. mediaID
     * is passed as given, so an empty list still sends the request.
     */
    override fun setTaskProgress(
        apiKey: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    ) {
        // The trailing "1" is fixed here and never comes from the caller. updateTaskProgress sends
        // "0" in the same last position.
        apiService.setTaskProgress(
            apiKey, assessmentNo, assessmentDetailNo,
            progress, remarks, mediaID, "1"
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    setTaskProgressResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " setTaskProgress() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    setTaskProgressResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " setTaskProgress() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                setTaskProgressResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " setTaskProgress() onFailure " + t)
            }
        })
    }

    /**
     * Returns setTaskProgressResult, so it reports only setTaskProgress outcomes.
     */
    override fun getAssignResult(): LiveData<Resource<StatusResponse?>> {
        return setTaskProgressResult
    }

    /**
     * Takes assessmentHistoryNo on top of the setTaskProgress arguments. The outcome is read
     * through getCompleteResult().
     */
    override fun updateTaskProgress(
        apiKey: String,
        assessmentHistoryNo: String,
        assessmentNo: String,
        assessmentDetailNo: String,
        progress: String,
        remarks: String,
        mediaID: List<String>
    ) {
        // The trailing "0" is fixed and not taken from any parameter.
        apiService.updateTaskProgress(
            apiKey, assessmentHistoryNo, assessmentNo,
            assessmentDetailNo, progress, remarks,
            mediaID, "0"
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    updateTaskProgressResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " updateTaskProgress() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    updateTaskProgressResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " updateTaskProgress() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateTaskProgressResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " updateTaskProgress() onFailure " + t)
            }
        })
    }

    /**
     * Returns updateTaskProgressResult, so it reports only updateTaskProgress outcomes.
     */
    override fun getCompleteResult(): LiveData<Resource<StatusResponse?>> {
        return updateTaskProgressResult
    }

    /**
     * The outcome is read through getCancelResult(), which returns deleteTaskDetailResult.
     */
    override fun deleteTaskDetail(apiKey: String, assessmentDetailNo: String, isCompanyApp: String) {
        apiService.deleteAssessmentDetail(
            apiKey, assessmentDetailNo, isCompanyApp
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    deleteTaskDetailResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " deleteTaskDetail() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    deleteTaskDetailResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " deleteTaskDetail() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deleteTaskDetailResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " deleteTaskDetail() onFailure " + t)
            }
        })
    }

    /**
     * Reports deleteTaskDetail outcomes.
     */
    override fun getCancelResult(): LiveData<Resource<StatusResponse?>> {
        return deleteTaskDetailResult
    }

    /**
     * The outcome is read through getReassignResult(), which returns editTaskDetailResult.
     */
    override fun editTaskDetail(
        apiKey: String,
        assessmentDetailNo: String,
        assessmentName: String,
        assessmentValue: String,
        remarks: String,
        isCompanyApp: String
    ) {
        apiService.editAssessmentDetail(
            apiKey, assessmentDetailNo, assessmentName,
            assessmentValue, remarks, isCompanyApp
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    editTaskDetailResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " editTaskDetail() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    editTaskDetailResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " editTaskDetail() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                editTaskDetailResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " editTaskDetail() onFailure " + t)
            }
        })
    }

    /**
     * Returns closeAssessmentResult, so it reports closeAssessment outcomes. uploadImage publishes
     * elsewhere, to uploadImageResult, which is read through getUploadImage().
     */
    override fun getUploadResult(): LiveData<Resource<StatusResponse?>> {
        return closeAssessmentResult
    }

    /**
     * isClosed and closeRemarks are passed through as strings without checks. The outcome reaches
     * callers through getUploadResult().
     */
    override fun closeAssessment(apiKey: String, assessmentNo: String, isClosed: String, closeRemarks: String) {
        // A fixed "1" is appended as the last argument, whatever the caller passes.
        apiService.closeAssessment(apiKey, assessmentNo, isClosed, closeRemarks, "1")
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                    try {
                        closeAssessmentResult.value = if (response.isSuccessful) Resource(response.body())
                            else Resource(null, response.code().toString() + " " + response.message())
                        AppLogger.info(tag + " closeAssessment() try onResponse "
                                + gson.toJson(response.raw().code) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        closeAssessmentResult.value = Resource(null, e.localizedMessage)
                        AppLogger.error(tag + " closeAssessment() catch onResponse "
                                + gson.toJson(response.raw().code) + ' ' + e)
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    closeAssessmentResult.value = Resource(null, t.localizedMessage)
                    AppLogger.error(tag + " closeAssessment() onFailure " + t)
                }
            })
    }

    /**
     * Returns editTaskDetailResult, so it reports editTaskDetail outcomes.
     */
    override fun getReassignResult(): LiveData<Resource<StatusResponse?>> {
        return editTaskDetailResult
    }

    /**
     * Returns editTaskResult, so it reports editTask outcomes.
     */
    override fun updateTaskResult(): LiveData<Resource<StatusResponse?>> {
        return editTaskResult
    }

    /**
     * Filled only by storageLeft(apiKey).
     */
    override fun getStorageLeft() : LiveData<Resource<StorageLeft?>> {
        return storageLeftResult
    }

    /**
     * Needs only the key. Each call replaces the previous StorageLeft value, so the holder always
     * shows the latest reading.
     */
    override fun storageLeft(apiKey: String) {
        apiService.getStorageLeft(apiKey).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storageLeftResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " storageLeft() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    storageLeftResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " storageLeft() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storageLeftResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " storageLeft() onFailure " + t)
            }
        })
    }

    /**
     * Filled only by uploadImage.
     */
    override fun getUploadImage(): LiveData<Resource<UploadImage?>> {
        return uploadImageResult
    }

    /**
     * Takes a ready-built multipart part and sends it without an apiKey, unlike the other requests
     * in this class. On success, the UploadImage body is published to uploadImageResult.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadImageResult.value = if (response.isSuccessful) Resource(response.body())
                        else Resource(null, response.code().toString() + " " + response.message())
                    AppLogger.info(tag + " uploadImage() try onResponse "
                            + gson.toJson(response.raw().code) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    uploadImageResult.value = Resource(null, e.localizedMessage)
                    AppLogger.error(tag + " uploadImage() catch onResponse "
                            + gson.toJson(response.raw().code) + ' ' + e)
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadImageResult.value = Resource(null, t.localizedMessage)
                AppLogger.error(tag + " uploadImage() onFailure " + t)
            }
        })
    }

}
