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

/**
 * Forwards each request to the data source with the stored token, and relays the data source's
 * results into its own holders through observers registered in init.
 */
class AssessmentViewModel(
    val taskDataSource: TaskRepository,
    val localStorage: Preferences,
    val homeModel: HomeDataState
) : AssessmentRepository {

    /**
     * Which holder each getter below returns is set only by its assignment, not by matching names;
     * several getters and holders are named differently.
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
     * Within this class only deleteTask assigns this; it keeps the last number passed there.
     */
    var selectedAssessmentNo: String? = null

    /**
     * May return null; every caller replaces a missing token with an empty string and still sends
     * the request.
     */
    fun getUserToken() = localStorage.getToken()

    /**
     * Reads the current value without observing it, so this is null until home data has been
     * posted.
     */
    override fun getHomeData(): HomeData? = homeModel.getHomeLiveData().value
    override fun getStorageLeft(): LiveData<Resource<StorageLeft>> = storageLeftResult
    override fun getUploadImage(): LiveData<Resource<UploadImage>> = uploadImageResult
    override fun getTasks(): LiveData<Resource<List<Task>>> = tasksResult
    override fun getTaskDetail(): LiveData<Resource<StatusResponseTaskDetail>> = taskDetailResult
    override fun getSaveStatus(): LiveData<Resource<StatusResponse>> = statusResult
    override fun getEmployees(): LiveData<Resource<List<Employee>>> = employeesResult

    override fun getLeaveStatus(): LiveData<Resource<StatusResponse>> = reviewResult
    override fun getCompleteStatus(): LiveData<Resource<StatusResponse>> = approveResult

    override fun getLatestTaskDetail(): LiveData<Resource<StatusResponseTaskDetail>> = subTaskDetailResult
    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> = deleteResult
    override fun getRejectStatus(): LiveData<Resource<StatusResponse>> = closeResult

    override fun getApproveStatus(): LiveData<Resource<StatusResponse>> = submitResult
    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> = cancelResult

    override fun getCheckInStatus(): LiveData<Resource<StatusResponse>> = rejectResult
    override fun getCheckOutStatus(): LiveData<Resource<StatusResponse>> = updateResult

    override fun uploadFile(file: s4.c0.c) {
        taskDataSource.attachCallback(file)
    }

    override fun loadTask(assessmentNo: String) {
        // Request methods return nothing; their outcomes reach callers through the holders fed by
        // the observers in init.
        taskDataSource.reviewTask(getUserToken() ?: "", assessmentNo)
    }

    override fun changeTaskStatus(fromDate: String, toDate: String) {
        taskDataSource.assignTask(getUserToken() ?: "", fromDate, toDate)
    }

    override fun submitTaskReport(assessmentNo: String, assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String, employeeNo: String, employeeList: List<String>) {
        taskDataSource.createTask2(getUserToken() ?: "", assessmentNo, assessmentTitle, assessmentDate, targetDate, remarks, "1", employeeNo, employeeList)
    }

    override fun addTaskNote(assessmentTitle: String, assessmentDate: String, targetDate: String, remarks: String, employeeNo: String, employeeList: List<String>) {
        taskDataSource.updateTask(getUserToken() ?: "", assessmentTitle, assessmentDate, targetDate, remarks, "1", employeeNo, employeeList)
    }

    override fun deleteTask(assessmentNo: String) {
        // Stored before the request is made, so it is set even if the call throws.
        this.selectedAssessmentNo = assessmentNo
        taskDataSource.deleteTask2(getUserToken() ?: "", assessmentNo)
    }

    override fun assignTask(assessmentNo: String, assessmentName: List<String>) {
        taskDataSource.createTaskAttachment(getUserToken() ?: "", assessmentNo, assessmentName)
    }

    override fun cancelTask(assessmentDetailNo: String) {
        taskDataSource.submitTaskReport(getUserToken() ?: "", assessmentDetailNo, "1")
    }

    override fun startTask(assessmentNo: String, isClosed: String, closeRemarks: String) {
        taskDataSource.approveTask(getUserToken() ?: "", assessmentNo, isClosed, closeRemarks)
    }

    override fun pauseTask(assessmentDetailNo: String, assessmentName: String, assessmentValue: String, remarks: String) {
        taskDataSource.updateTaskDetail(getUserToken() ?: "", assessmentDetailNo, assessmentName, assessmentValue, remarks, "1")
    }

    override fun createTask(assessmentHistoryNo: String, assessmentNo: String, assessmentDetailNo: String, progress: String, remarks: String, mediaId: List<String>) {
        taskDataSource.updateTaskSchedule(getUserToken() ?: "", assessmentHistoryNo, assessmentNo, assessmentDetailNo, progress, remarks, mediaId)
    }

    override fun updateTask(assessmentNo: String, assessmentDetailNo: String, progress: String, remarks: String, mediaId: List<String>) {
        taskDataSource.createSubTask(getUserToken() ?: "", assessmentNo, assessmentDetailNo, progress, remarks, mediaId)
    }

    override fun clearTasks() {
        // An empty user name is sent when no company is stored or it has no user name.
        taskDataSource.setTaskStatus(getUserToken() ?: "", localStorage.getCompany()?.userName ?: "")
    }

    override fun refreshTasks() {
        taskDataSource.removeTaskFile(getUserToken() ?: "")
    }

    // Every result of the data source is forwarded; a failure while forwarding is only logged.
    init {
        // observeForever registers without a lifecycle owner, so these observers get every change
        // regardless of any screen's state. Inside each anonymous object, this is the observer
        // itself, and that is what the action receives as its parent. The cast runs before the
        // try, so a null or non-Resource value throws out of onChanged instead of being logged.
        taskDataSource.getStorageLeft().observeForever(object : Observer<Any?> { override fun onChanged(value: Any?) { val fn = SetStatusAction2(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } })
        taskDataSource.getUploadImage().observeForever(object : Observer<Any?> { override fun onChanged(value: Any?) { val fn = PostA4ResultAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } })
        taskDataSource.getTasks().observeForever(object : Observer<Any?> { override fun onChanged(value: Any?) { val fn = PostCHResultAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } })
        // These sources use the named observer classes below, which hold the data source and this
        // view model for their actions.
        taskDataSource.getTaskResult().observeForever(ResultObserverI(taskDataSource, this))
        taskDataSource.getTaskEmployees().observeForever(object : Observer<Any?> { override fun onChanged(value: Any?) { val fn = SetEUpdate(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } })
        taskDataSource.getTaskDetail2().observeForever(object : Observer<Any?> { override fun onChanged(value: Any?) { val fn = SetFAndG(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } })
        taskDataSource.getDeleteResult().observeForever(ResultObserverL(taskDataSource, this))
        taskDataSource.getStatusChangeResult().observeForever(ResultObserverM(taskDataSource, this))
        taskDataSource.getReopenResult().observeForever(ResultObserverN(taskDataSource, this))
        taskDataSource.getUploadResult().observeForever(ResultObserverA(taskDataSource, this))
        taskDataSource.getCompleteResult().observeForever(ResultObserverB(taskDataSource, this))
        taskDataSource.getCommentResult().observeForever(ResultObserverC(taskDataSource, this))
        taskDataSource.getCancelResult().observeForever(ResultObserverD(taskDataSource, this))
        taskDataSource.getAssignResult().observeForever(ResultObserverE(taskDataSource, this))
    }

    /**
     * Each observer builds its action from the value and then runs it; only exceptions thrown
     * while running are caught and printed.
     */
    class ResultObserverA<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = SetAbsenceReasonsAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverB<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = SaveLoginAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverC<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = SaveProfileAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverD<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = PositionSubmitAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverE<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = PositionUpdateAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverI<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = SetDAndNotify(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverL<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = ActivationCheckAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverM<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = NotifyCompanyNameAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
    class ResultObserverN<T>(val taskDataSource: TaskRepository, val viewModel: AssessmentViewModel) : Observer<T> { override fun onChanged(value: T) { val fn = HomeBranchAction(this, value as Resource<*>); try { fn() } catch (e: Exception) { e.printStackTrace() } } }
}
