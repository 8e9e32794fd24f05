/*
 * Connects the screens to an EmployeeRepository. Load and save calls read the stored token and
 * user name from Preferences and reach the repository only when the token is present. Results
 * never return from those calls: init observes every repository stream and copies each result into
 * a private ResultLiveData that a getter hands out, so a screen calls a method and then watches
 * the matching getter. A successful save-type result also triggers a reload of the employee list
 * and the quota. Each quota result without an error is also written into the HomeData held by
 * HomeDataState.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.EmployeeRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/**
 * Every override below belongs to OrgRepository. Callers never pass the token or user name,
 * because this class reads them from localStorage each time a call is made.
 */
internal class EmployeeHomeViewModel(
    private val dataSource: EmployeeRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
): OrgRepository {
    /**
     * Each holder is written only by its observer in init and is handed out typed as LiveData
     * through a getter.
     */
    private val employeeLeft = ResultLiveData<Resource<EmployeeLeft>>()
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    /**
     * Which getter returns each status holder: getSyncStatus returns employeeStatus (add results),
     * getRemoveStatus returns leaveStatus (update results), getUpdateStatus returns
     * activationStatus (changeStatus results) and getSaveStatus returns resetStatus (sub-admin
     * results). Check init and the getters together before renaming either side.
     */
    private val employeeStatus = ResultLiveData<Resource<StatusResponse>>()
    private val leaveStatus = ResultLiveData<Resource<StatusResponse>>()
    private val activationStatus = ResultLiveData<Resource<StatusResponse>>()
    private val resetStatus = ResultLiveData<Resource<StatusResponse>>()
    private val storage = ResultLiveData<Resource<StorageLeft>>()
    private val uploadImage = ResultLiveData<Resource<UploadImage>>()
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    private val divisions = ResultLiveData<Resource<List<Division>>>()
    private val positions = ResultLiveData<Resource<List<Position>>>()
    private val departments = ResultLiveData<Resource<List<Department>>>()
    private val roles = ResultLiveData<Resource<List<Role>>>()
    private val schedules = ResultLiveData<Resource<List<ScheduleResponse>>>()

    /**
     * observeForever takes no lifecycle owner, so these observers forward results even while no
     * screen is watching, and nothing in this class removes them.
     */
    init {
        // Each save, delete or reset result goes to its screen; a success reloads the list and the quota.
        listOf(dataSource.getAddEmployeeResult() to employeeStatus, dataSource.getUpdateEmployeeResult() to leaveStatus,
            dataSource.getChangeStatusResult() to activationStatus, dataSource.getSubAdminResult() to resetStatus
        ).forEach { (source, target) ->
            source.observeForever {
                // The result is posted before either reload is requested.
                target.setResult(it)
                // A reload needs no errorMessage and an error field equal to "". A Resource with
                // null data gives data?.error as null, which does not equal "", so nothing
                // reloads; any text in the error field also skips the reload. Both reloads return
                // silently when the token is missing.
                if (it.errorMessage == null && it.data?.error == "") {
                    loadEmployees()
                    loadEmployeesLeft()
                }
            }
        }
        // Receives the results of loadEmployees, including the loads fired after each successful
        // save.
        dataSource.getEmployees().observeForever { employees.setResult(it) }
        dataSource.getEmployeeLeft().observeForever {
            // Every quota result is forwarded, failures included. Only results without
            // errorMessage reach the home data, and that update is a property write on the current
            // HomeData object, not a new LiveData value. It is skipped when that LiveData holds
            // null, and it does not notify observers of the home LiveData.
            employeeLeft.setResult(it)
            // The home data keeps the quota the list screen last read.
            if (it.errorMessage == null) homeModel.getHomeLiveData().value?.employeeLeft = it.data
        }
        // Storage and upload results are forwarded as they are, with no follow-up loads.
        dataSource.getStorage().observeForever { storage.setResult(it) }
        dataSource.getUploadImage().observeForever { uploadImage.setResult(it) }
        // Each of these lookup lists is filled only after its own load method below has been
        // called.
        dataSource.getBranches().observeForever { branches.setResult(it) }
        dataSource.getDepartments().observeForever { departments.setResult(it) }
        dataSource.getDivisions().observeForever { divisions.setResult(it) }
        dataSource.getPositions().observeForever { positions.setResult(it) }
        dataSource.getRoles().observeForever { roles.setResult(it) }
        dataSource.getSchedules().observeForever { schedules.setResult(it) }
    }

    /**
     * Returns the stored token, not an employee number. Every guarded call below reads it again,
     * so once the token is null, later calls do nothing and post no result.
     */
    fun getEmployeeId(): String? {
        return localStorage.token
    }

    // Without a stored role the user is an employee, otherwise the company account.
    fun getCurrentUserName () : String? {
        // This is an exact comparison with "". A null userRole does not equal it and takes the
        // company branch, and either branch yields null when the stored employee or company object
        // is missing.
        return if (localStorage.userRole=="") {
            localStorage.employee?.userName
        }else {
            localStorage.company?.userName
        }
    }

    /**
     * The token goes first, followed by the form fields in the order received. The outcome arrives
     * through getAddEmployeeResult into employeeStatus, which getSyncStatus returns.
     */
    override fun addEmployee (employeeID: String, userName: String, password: String,
                              emailAddress: String,
                              employeeName: String, address: String, birthPlace: String,
                              birthDate: String, phone: String, hp: String, isMale: String,
                              branchNo: String, departmentNo: String, divisionNo: String,
                              positionNo: String, employeeNo: String?, isPhotoRequired: String,
                              isSubAdmin: String, isClockingAllBranch: String,
                              isNotifyClocking: String, isNotifyTrip: String, companyRoleID: String,
                              clockBranches: List<String>, isAllowSelectedBranches: String, notAllowClockBranches: List<String>,
                              isAllowClockingOutsideBranch: String,
                              isAutoApproveClockingReq: String, isActive: String?,
                              leaveDays: Int, annualLeave: Int, sickLeave: Int,
                              clockInTolerance: Int, clockOutTolerance: Int, tripDays: Int,
                              lateLimit: Int, earlyLimit: Int, overtimeLimit: Int,
                              breakMinutes: Int, clockingType: String
    ) {
        // Without a token nothing is sent and no status is ever posted, so a screen waiting on
        // getSyncStatus gets no answer.
        if (getEmployeeId() != null) {
            return dataSource.addEmployee(
                getEmployeeId(), employeeID, userName, password,
                emailAddress, employeeName, address, birthPlace, birthDate, phone, hp,
                isMale, branchNo, departmentNo, divisionNo, positionNo,
                employeeNo, isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking,
                isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches, notAllowClockBranches,
                isAllowClockingOutsideBranch, isAutoApproveClockingReq,
                isActive, leaveDays, annualLeave, sickLeave, clockInTolerance,clockOutTolerance,
                tripDays, lateLimit, earlyLimit, overtimeLimit, breakMinutes, clockingType
            )
        }
    }

    /**
     * Here employeeNo comes first and the token second, unlike addEmployee. The outcome flows
     * through getUpdateEmployeeResult into leaveStatus, which getRemoveStatus returns.
     */
    override fun editEmployee (employeeNo: String, employeeID: String, userName: String,
                               password: String, emailAddress: String,
                               employeeName: String, address: String, birthPlace: String,
                               birthDate: String, phone: String, hp: String, isMale: String,
                               branchNo: String, departmentNo: String, divisionNo: String,
                               positionNo: String, employeeCode: String?, isPhotoRequired: String,
                               isSubAdmin: String, isClockingAllBranch: String,
                               isNotifyClocking: String, isNotifyTrip: String, isNonActive: String,
                               isActive: String?, clockBranches: List<String>, isAllowSelectedBranches: String, notAllowClockBranches: List<String>,
                               isAllowClockingOutsideBranch: String, isAutoApproveClockingReq: String,
                               isClockingFlag: String?, leaveDays: Int,
                               annualLeave: Int, sickLeave: Int, clockInTolerance: Int, clockOutTolerance: Int,
                               tripDays: Int, lateLimit: Int, earlyLimit: Int, overtimeLimit: Int,
                               breakMinutes: Int, clockingType: String
    ) {
        if (getEmployeeId() != null) {
            return dataSource.updateEmployee(
                employeeNo, getEmployeeId(), employeeID, userName, password,
                emailAddress, employeeName, address, birthPlace, birthDate, phone, hp,
                isMale, branchNo, departmentNo, divisionNo, positionNo,
                employeeCode, isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking,
                isNotifyTrip, isNonActive, isActive, clockBranches, isAllowSelectedBranches, notAllowClockBranches,
                isAllowClockingOutsideBranch, isAutoApproveClockingReq, isClockingFlag, leaveDays, annualLeave,
                sickLeave, clockInTolerance, clockOutTolerance,
                tripDays, lateLimit, earlyLimit, overtimeLimit, breakMinutes, clockingType
            )
        }
    }

    /**
     * Its answer updates both employeeLeft and the quota stored on HomeData.
     */
    override fun loadEmployeesLeft() {
        if (getEmployeeId() != null) {
            return dataSource.loadEmployeeLeft(getEmployeeId())
        }
    }

    /**
     * Forwards to updateSubAdmin with the token. The result lands in resetStatus, is read through
     * getSaveStatus, and on success reloads the list and the quota.
     */
    override fun changePassword(cekBox: String, formSubAdmin: String) {
        if (getEmployeeId() != null) {
            return dataSource.updateSubAdmin(getEmployeeId(), cekBox, formSubAdmin)
        }
    }

    /**
     * Unlike the other loads, this one also needs a non-null user name, so a missing employee or
     * company object in Preferences skips the request.
     */
    override fun loadRoles() {
        if (getEmployeeId() != null && getCurrentUserName() != null) {
            return dataSource.loadRoles(getEmployeeId(), getCurrentUserName())
        }
    }

    /**
     * Forwards to changeStatus with the token and cekBox. The result arrives in activationStatus,
     * which getUpdateStatus returns, and on success reloads the list and the quota.
     */
    override fun deleteEmployee(cekBox: String) {
        if (getEmployeeId() != null) {
            return dataSource.changeStatus(getEmployeeId(), cekBox)
        }
    }

    /**
     * Reads the current value without observing it. The cast throws if the LiveData holds a
     * non-null value of another type, and null passes through as null.
     */
    override fun getHomeData (): HomeData? {
        return homeModel.getHomeLiveData().value as HomeData?
    }

    /**
     * This call has no token check: the file part goes straight to the repository, and the result
     * is read through getUploadImage.
     */
    override fun uploadFile (file: okhttp3.MultipartBody.Part) {
        return dataSource.uploadImage(file)
    }

    /**
     * Only the token is required here. A null user name is passed on as null, whereas loadRoles
     * would skip the request.
     */
    override fun loadEmployees() {
        if (getEmployeeId() != null) {
            return dataSource.loadEmployees(getEmployeeId(), getCurrentUserName())
        }
    }
    override fun getPositions (): LiveData<Resource<List<Position>>> {
        return positions
    }

    override fun getEmployees (): LiveData<Resource<List<Employee>>> {
        return employees
    }

    override fun getBranches (): LiveData<Resource<List<Branch>>> {
        return branches
    }

    /**
     * Each remaining load has the same shape: it is skipped without a token, and otherwise its
     * result arrives later through the matching getter.
     */
    override fun loadPositions () {
        if (getEmployeeId() != null) {
            return dataSource.loadPositions(getEmployeeId())
        }
    }

    override fun loadBranches() {
        if (getEmployeeId() != null) {
            return dataSource.loadBranches(getEmployeeId())
        }
    }

    override fun getDivisions (): LiveData<Resource<List<Division>>> {
        return divisions
    }

    override fun getRoles (): LiveData<Resource<List<Role>>> {
        return roles
    }

    override fun loadSchedules() {
        if (getEmployeeId() != null) {
            return dataSource.loadSchedules(getEmployeeId())
        }
    }

    override fun getStorageLeft (): LiveData<Resource<StorageLeft>> {
        return storage
    }

    override fun getDepartments (): LiveData<Resource<List<Department>>> {
        return departments
    }

    override fun loadStorage() {
        if (getEmployeeId() != null) {
            return dataSource.loadStorage(getEmployeeId())
        }
    }

    override fun getUploadImage (): LiveData<Resource<UploadImage>> {
        return uploadImage
    }

    override fun getSchedules (): LiveData<Resource<List<ScheduleResponse>>> {
        return schedules
    }

    override fun loadDepartments() {
        if (getEmployeeId() != null) {
            return dataSource.loadDepartments(getEmployeeId())
        }
    }

    override fun loadDivisions() {
        if (getEmployeeId() != null) {
            return dataSource.loadDivisions(getEmployeeId())
        }
    }

    /**
     * Carries the sub-admin results of changePassword.
     */
    override fun getSaveStatus (): LiveData<Resource<StatusResponse>> {
        return resetStatus
    }

    /**
     * Carries the changeStatus results of deleteEmployee.
     */
    override fun getUpdateStatus (): LiveData<Resource<StatusResponse>> {
        return activationStatus
    }

    override fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft>> {
        return employeeLeft
    }

    /**
     * Carries the results of editEmployee.
     */
    override fun getRemoveStatus(): LiveData<Resource<StatusResponse>> {
        return leaveStatus
    }

    /**
     * Carries the results of addEmployee.
     */
    override fun getSyncStatus(): LiveData<Resource<StatusResponse>> {
        return employeeStatus
    }

}
