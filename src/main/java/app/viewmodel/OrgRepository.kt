/*
 * Declares the calls the employee screens make for employees and for the company's branches,
 * departments, divisions, positions, roles, schedules, storage and uploads. Reads follow one
 * shape. A load function returns nothing and starts the work. A get function returns the LiveData
 * of Resource that holds the result. Add, edit, delete, password and upload calls also return
 * nothing. Their outcomes can only come back through getters such as the save, update, remove and
 * sync status streams.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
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

/** The employees' repository the employee screens' view models read (EmployeeHomeViewModel). */
interface OrgRepository {
    /**
     * Arguments are positional and most are Strings, so two swapped flags or numbers still
     * compile; named arguments keep calls aligned with this order. Flags travel as String and
     * limits and leave counts as Int. employeeNo and isActive are the only nullable values, and
     * clockBranches and notAllowClockBranches carry lists.
     */
    fun addEmployee (employeeID: String, userName: String, password: String, emailAddress: String, employeeName: String, address: String, birthPlace: String, birthDate: String, phone: String, hp: String, isMale: String, branchNo: String, departmentNo: String, divisionNo: String, positionNo: String, employeeNo: String?, isPhotoRequired: String, isSubAdmin: String, isClockingAllBranch: String, isNotifyClocking: String, isNotifyTrip: String, companyRoleID: String, clockBranches: List<String>, isAllowSelectedBranches: String, notAllowClockBranches: List<String>, isAllowClockingOutsideBranch: String, isAutoApproveClockingReq: String, isActive: String?, leaveDays: Int, annualLeave: Int, sickLeave: Int, clockInTolerance: Int, clockOutTolerance: Int, tripDays: Int, lateLimit: Int, earlyLimit: Int, overtimeLimit: Int, breakMinutes: Int, clockingType: String )
    /**
     * Unlike addEmployee, employeeNo comes first and is non-null, and employeeCode takes the
     * nullable slot. It adds isNonActive and isClockingFlag, and it takes no companyRoleID, so
     * call sites cannot be copied from addEmployee unchanged.
     */
    fun editEmployee (employeeNo: String, employeeID: String, userName: String, password: String, emailAddress: String, employeeName: String, address: String, birthPlace: String, birthDate: String, phone: String, hp: String, isMale: String, branchNo: String, departmentNo: String, divisionNo: String, positionNo: String, employeeCode: String?, isPhotoRequired: String, isSubAdmin: String, isClockingAllBranch: String, isNotifyClocking: String, isNotifyTrip: String, isNonActive: String, isActive: String?, clockBranches: List<String>, isAllowSelectedBranches: String, notAllowClockBranches: List<String>, isAllowClockingOutsideBranch: String, isAutoApproveClockingReq: String, isClockingFlag: String?, leaveDays: Int, annualLeave: Int, sickLeave: Int, clockInTolerance: Int, clockOutTolerance: Int, tripDays: Int, lateLimit: Int, earlyLimit: Int, overtimeLimit: Int, breakMinutes: Int, clockingType: String )
    fun loadEmployeesLeft()
    fun changePassword(cekBox: String, formSubAdmin: String)
    fun loadRoles()
    fun deleteEmployee(cekBox: String)
    /**
     * Returns at once rather than through a LiveData, and the result is nullable, so callers must
     * handle null when no home data is held.
     */
    fun getHomeData (): HomeData?
    fun uploadFile (file: okhttp3.MultipartBody.Part)
    fun loadEmployees()
    fun getPositions (): LiveData<Resource<List<Position>>>
    fun getEmployees (): LiveData<Resource<List<Employee>>>
    fun getBranches (): LiveData<Resource<List<Branch>>>
    fun loadPositions ()
    fun loadBranches()
    fun getDivisions (): LiveData<Resource<List<Division>>>
    fun getRoles (): LiveData<Resource<List<Role>>>
    fun loadSchedules()
    fun getStorageLeft (): LiveData<Resource<StorageLeft>>
    fun getDepartments (): LiveData<Resource<List<Department>>>
    fun loadStorage()
    fun getUploadImage (): LiveData<Resource<UploadImage>>
    fun getSchedules (): LiveData<Resource<List<ScheduleResponse>>>
    fun loadDepartments()
    fun loadDivisions()
    fun getSaveStatus (): LiveData<Resource<StatusResponse>>
    fun getUpdateStatus (): LiveData<Resource<StatusResponse>>
    fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft>>
    fun getRemoveStatus(): LiveData<Resource<StatusResponse>>
    fun getSyncStatus(): LiveData<Resource<StatusResponse>>
}
