package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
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

internal class EmployeeHomeViewModel(
    private val dataSource: EmployeeRepository,
    private val localStorage: Preferences,
    private val homeModel: HomeDataState
): OrgRepository {
    class ClockingObserver<T>(val employeeDataSource: EmployeeRepository,
                              val viewModel: EmployeeHomeViewModel
    ): Observer<T> {
        override fun onChanged(t: T) {
            StatusResponseHandler(
                this@ClockingObserver,
                t as Resource<StatusResponse>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    class LeaveObserver<T>(val employeeDataSource: EmployeeRepository,
                              val viewModel: EmployeeHomeViewModel
    ): Observer<T> {
        override fun onChanged(t: T) {
            PostStatusAndRefresh(
                this@LeaveObserver,
                t as Resource<StatusResponse>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    class StorageObserver<T>(val employeeDataSource: EmployeeRepository,
                           val viewModel: EmployeeHomeViewModel
    ): Observer<T> {
        override fun onChanged(t: T) {
            PostStatusAndLoad(
                this@StorageObserver,
                t as Resource<StatusResponse>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    class ScheduleObserver<T>(val employeeDataSource: EmployeeRepository,
                           val viewModel: EmployeeHomeViewModel
    ): Observer<T> {
        override fun onChanged(t: T) {
            RefreshOnSuccessAction(
                this@ScheduleObserver,
                t as Resource<StatusResponse>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }


    init{

        dataSource.z().observeForever (ClockingObserver(dataSource, this))

        dataSource.y().observeForever (LeaveObserver(dataSource, this))

        dataSource.v().observeForever (StorageObserver(dataSource, this))

        dataSource.u().observeForever (ScheduleObserver(dataSource, this))

        dataSource.f().observeForever {
            ActiveEmployeeAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Employee>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.w().observeForever {
            EmployeeLeftUpdateAction(
                this@EmployeeHomeViewModel,
                it as Resource<EmployeeLeft>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.n().observeForever {
            SetStatusAction(
                this@EmployeeHomeViewModel,
                it as Resource<StorageLeft>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.q().observeForever {
            SetHomeAction(
                this@EmployeeHomeViewModel,
                it as Resource<UploadImage>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.g().observeForever {
            SetInventoryAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Branch>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.o().observeForever {
            NotifyLoadedAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Department>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.k().observeForever {
            ServiceStatusPostAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Division>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.e().observeForever {
            CrmPostAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Position>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.x().observeForever {
            PostBranchStatusAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<Role>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        dataSource.r().observeForever {
            PostSaveStatusAction(
                this@EmployeeHomeViewModel,
                it as Resource<List<ScheduleResponse>>
            ).run {
                try {
                    invoke()
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private val employeeLeft = ResultLiveData<Resource<EmployeeLeft>>()
    private val employees = ResultLiveData<Resource<List<Employee>>>()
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

    fun getEmployeeId(): String? {
        return localStorage.getToken()
    }

    // Without a stored role the user is an employee, otherwise the company account.
    fun getCurrentUserName () : String? {
        return if (localStorage.getUserRole()=="") {
            localStorage.getEmployee()?.userName
        }else {
            localStorage.getCompany()?.userName
        }
    }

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

    override fun clearPending() {
        if (getEmployeeId() != null) {
            return dataSource.clearPending(getEmployeeId())
        }
    }

    override fun changePassword(cekBox: String, formSubAdmin: String) {
        if (getEmployeeId() != null) {
            return dataSource.changePassword(getEmployeeId(), cekBox, formSubAdmin)
        }
    }

    override fun refreshRoles() {
        if (getEmployeeId() != null && getCurrentUserName() != null) {
            return dataSource.refreshRoles(getEmployeeId(), getCurrentUserName())
        }
    }

    override fun deleteEmployee(cekBox: String) {
        if (getEmployeeId() != null) {
            return dataSource.deleteEmployee(getEmployeeId(), cekBox)
        }
    }

    override fun getHomeData (): HomeData? {
        return homeModel.getHomeLiveData().value as HomeData?
    }

    override fun uploadFile (file: s4.c0.c) {
        return dataSource.uploadFile(file)
    }

    override fun loadOrganization() {
        if (getEmployeeId() != null) {
            return dataSource.loadOrganization(getEmployeeId(), getCurrentUserName())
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

    override fun loadPositions () {
        if (getEmployeeId() != null) {
            return dataSource.loadPositions(getEmployeeId())
        }
    }

    override fun loadBranchData() {
        if (getEmployeeId() != null) {
            return dataSource.loadBranchData(getEmployeeId())
        }
    }

    override fun getDivisions (): LiveData<Resource<List<Division>>> {
        return divisions
    }

    override fun getRoles (): LiveData<Resource<List<Role>>> {
        return roles
    }

    override fun loadRoles() {
        if (getEmployeeId() != null) {
            return dataSource.loadRoles(getEmployeeId())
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

    override fun loadUploads() {
        if (getEmployeeId() != null) {
            return dataSource.loadUploads(getEmployeeId())
        }
    }

    override fun getSaveStatus (): LiveData<Resource<StatusResponse>> {
        return resetStatus
    }

    override fun getUpdateStatus (): LiveData<Resource<StatusResponse>> {
        return activationStatus
    }

    override fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft>> {
        return employeeLeft
    }

    override fun getRemoveStatus(): LiveData<Resource<StatusResponse>> {
        return leaveStatus
    }

    override fun getSyncStatus(): LiveData<Resource<StatusResponse>> {
        return employeeStatus
    }

}
