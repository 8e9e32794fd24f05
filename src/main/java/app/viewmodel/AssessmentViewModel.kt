/*
 * Passes each screen request on to the TaskRepository data source with the stored user token,
 * sending an empty string when there is none. The source's result streams are republished through
 * this class's own ResultLiveData holders, which the overriding properties expose. The init block
 * links each source stream to one holder through relay. Results of changes also start a reload of
 * the whole task list, of the cards of the assessment last passed to deleteTask, or of both. Home
 * data is read from homeModel and never fetched here.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ui.ResultLiveData
import app.network.api.Resource
import app.network.api.TaskRepository
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StatusResponseTaskDetail
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.Task
import co.evnero.bosscompany.data.response.UploadImage

class AssessmentViewModel(
    val taskDataSource: TaskRepository,
    val localStorage: Preferences,
    val homeModel: HomeDataState
) : app.viewmodel.TaskRepository {

    /**
     * Each holder is written only by the relay set up for it in init, and screens observe it
     * through the property that returns it below.
     */
    val uploadImageResult = ResultLiveData<Resource<UploadImage>>()
    val storageLeftResult = ResultLiveData<Resource<StorageLeft>>()
    val tasksResult = ResultLiveData<Resource<List<Task>>>()
    val statusResult = ResultLiveData<Resource<StatusResponse>>()
    val employeesResult = ResultLiveData<Resource<List<Employee>>>()
    val taskDetailResult = ResultLiveData<Resource<StatusResponseTaskDetail>>()
    val subTaskDetailResult = ResultLiveData<Resource<StatusResponseTaskDetail>>()

    val reviewResult = ResultLiveData<Resource<StatusResponse>>()
    val approveResult = ResultLiveData<Resource<StatusResponse>>()
    val deleteResult = ResultLiveData<Resource<StatusResponse>>()
    val closeResult = ResultLiveData<Resource<StatusResponse>>()
    val updateResult = ResultLiveData<Resource<StatusResponse>>()

    val submitResult = ResultLiveData<Resource<StatusResponse>>()
    val cancelResult = ResultLiveData<Resource<StatusResponse>>()

    val rejectResult = ResultLiveData<Resource<StatusResponse>>()

    /**
     * Set by deleteTask and read by reloadDetail; while it is null, reloadDetail sends an empty
     * string as the assessment number.
     */
    var selectedAssessmentNo: String? = null

    /**
     * May be null, and each request below then sends an empty string as the token.
     */
    fun getUserToken() = localStorage.token

    /**
     * The home LiveData's current value, which is null until something has been set on it; no
     * request is made.
     */
    override fun getHomeData(): HomeData? = homeModel.getHomeLiveData().value
    override val storageLeft: LiveData<Resource<StorageLeft>> get() = storageLeftResult
    override val uploadImage: LiveData<Resource<UploadImage>> get() = uploadImageResult
    override val tasks: LiveData<Resource<List<Task>>> get() = tasksResult
    override val taskDetail: LiveData<Resource<StatusResponseTaskDetail>> get() = taskDetailResult
    override val saveStatus: LiveData<Resource<StatusResponse>> get() = statusResult
    override val employees: LiveData<Resource<List<Employee>>> get() = employeesResult

    /**
     * Property and holder names do not pair by meaning: leaveStatus returns reviewResult, which
     * init fills from the data source's updateTaskResult. Check the init block before changing any
     * of these pairs.
     */
    override val leaveStatus: LiveData<Resource<StatusResponse>> get() = reviewResult
    override val completeStatus: LiveData<Resource<StatusResponse>> get() = approveResult

    override val latestTaskDetail: LiveData<Resource<StatusResponseTaskDetail>> get() = subTaskDetailResult
    override val updateStatus: LiveData<Resource<StatusResponse>> get() = deleteResult
    override val rejectStatus: LiveData<Resource<StatusResponse>> get() = closeResult

    override val approveStatus: LiveData<Resource<StatusResponse>> get() = submitResult
    override val deleteStatus: LiveData<Resource<StatusResponse>> get() = cancelResult

    /**
     * checkInStatus carries getUploadResult results and checkOutStatus carries getCompleteResult
     * results, and both are followed by a list and card reload.
     */
    override val checkInStatus: LiveData<Resource<StatusResponse>> get() = rejectResult
    override val checkOutStatus: LiveData<Resource<StatusResponse>> get() = updateResult

    override fun uploadFile(file: okhttp3.MultipartBody.Part) {
        taskDataSource.uploadImage(file)
    }

    override fun loadTask(assessmentNo: String) {
        taskDataSource.deleteTask(getUserToken() ?: "", assessmentNo)
    }

    override fun changeTaskStatus(fromDate: String, toDate: String) {
        // The caller's date range is passed through here, while reloadTasks sends blank dates for
        // the whole list.
        taskDataSource.getTask(getUserToken() ?: "", fromDate, toDate)
    }

    override fun updateTask(assessmentNo: String, assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String, employeeNo: String, employeeList: List<String>) {
        taskDataSource.editTask(getUserToken() ?: "", assessmentNo, assessmentTitle, assessmentDate, targetDate, remarks, "1", employeeNo, employeeList)
    }

    override fun createTask(assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String, employeeNo: String, employeeList: List<String>) {
        taskDataSource.createTask(getUserToken() ?: "", assessmentTitle, assessmentDate, targetDate, remarks, "1", employeeNo, employeeList)
    }

    override fun deleteTask(assessmentNo: String) {
        // Stored before the fetch so that every later reloadDetail asks for this same assessment's
        // cards.
        this.selectedAssessmentNo = assessmentNo
        taskDataSource.fetchTaskDetail(getUserToken() ?: "", assessmentNo)
    }

    override fun assignTask(assessmentNo: String, assessmentName: List<String>) {
        taskDataSource.createTaskDetail(getUserToken() ?: "", assessmentNo, assessmentName)
    }

    override fun completeTask(assessmentDetailNo: String) {
        taskDataSource.deleteTaskDetail(getUserToken() ?: "", assessmentDetailNo, "1")
    }

    override fun startTask(assessmentNo: String, isClosed: String, closeRemarks: String) {
        taskDataSource.closeAssessment(getUserToken() ?: "", assessmentNo, isClosed, closeRemarks)
    }

    override fun pauseTask(assessmentDetailNo: String, assessmentName: String, assessmentValue: String, remarks: String) {
        taskDataSource.editTaskDetail(getUserToken() ?: "", assessmentDetailNo, assessmentName, assessmentValue, remarks, "1")
    }

    override fun submitTaskReport(assessmentHistoryNo: String, assessmentNo: String, assessmentDetailNo: String, progress: String, remarks: String, mediaId: List<String>) {
        taskDataSource.updateTaskProgress(getUserToken() ?: "", assessmentHistoryNo, assessmentNo, assessmentDetailNo, progress, remarks, mediaId)
    }

    override fun addTaskNote(assessmentNo: String, assessmentDetailNo: String, progress: String, remarks: String, mediaId: List<String>) {
        taskDataSource.setTaskProgress(getUserToken() ?: "", assessmentNo, assessmentDetailNo, progress, remarks, mediaId)
    }

    override fun clearTasks() {
        // The company's userName, or an empty string when no company is stored, is sent along with
        // the token.
        taskDataSource.getEmployee(getUserToken() ?: "", localStorage.company?.userName ?: "")
    }

    override fun refreshTasks() {
        taskDataSource.storageLeft(getUserToken() ?: "")
    }

    /** The task list again (blank dates: the whole list), after a change to a task. */
    private fun reloadTasks() = taskDataSource.getTask(getUserToken() ?: "", "", "")

    /** The shown task's cards again (the task last opened through deleteTask). */
    private fun reloadDetail() = taskDataSource.fetchTaskDetail(getUserToken() ?: "", selectedAssessmentNo ?: "")

    /**
     * Every result of the data source is forwarded into the holder its screen observes; a change
     * to a task reloads the list, and a change to its cards or progress its cards too. A failure
     * while forwarding is only logged.
     */
    private fun <T> relay(source: LiveData<T>, target: ResultLiveData<T>, vararg reloads: () -> Unit) {
        // observeForever registers without a lifecycle owner, so these observers get every change
        // regardless of any screen's state.
        source.observeForever { value ->
            try {
                // The holder is set before any reload starts, so observers see the change's own
                // result first; the reloads' results arrive later through the tasks and detail
                // relays.
                target.value = value
                reloads.forEach { it() }
            } catch (e: Exception) {
                // A throw from the assignment or a reload is printed and dropped, and the observer
                // stays registered for the next value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs once at construction. No reference to the observers is kept, so they cannot be removed
     * through this class. If a source already holds a value, observeForever delivers it at once,
     * which also runs that relay's reloads.
     */
    init {
        // The casts only change the generic type argument, which is erased at runtime, so each
        // holder matches its source's nullable type without a runtime check.
        relay(taskDataSource.getStorageLeft(), storageLeftResult as ResultLiveData<Resource<StorageLeft?>>)
        relay(taskDataSource.getUploadImage(), uploadImageResult as ResultLiveData<Resource<UploadImage?>>)
        relay(taskDataSource.getTasks(), tasksResult)
        relay(taskDataSource.getEmployees(), employeesResult)
        relay(taskDataSource.getTaskDetail(), taskDetailResult as ResultLiveData<Resource<StatusResponseTaskDetail?>>)
        // A created task only reloads the list. The relays below also reload the cards, in the
        // order listed; for example, the reassign result fetches the cards before the list.
        relay(taskDataSource.createTaskResult(), statusResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks)
        relay(taskDataSource.updateTaskResult(), reviewResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks)
        relay(taskDataSource.getDeleteResult(), approveResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks)
        relay(taskDataSource.getUploadResult(), rejectResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks, ::reloadDetail)
        relay(taskDataSource.getReopenResult(), deleteResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks)
        relay(taskDataSource.getReassignResult(), cancelResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadDetail, ::reloadTasks)
        relay(taskDataSource.getCancelResult(), submitResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks, ::reloadDetail)
        relay(taskDataSource.getAssignResult(), closeResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks, ::reloadDetail)
        relay(taskDataSource.getCompleteResult(), updateResult as ResultLiveData<Resource<StatusResponse?>>, ::reloadTasks, ::reloadDetail)
    }
}
