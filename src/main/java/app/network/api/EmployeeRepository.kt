/*
 * Splits each employee operation into a call that returns nothing and a getter exposing a LiveData
 * of Resource for its result. Each loadX pairs with getX, and the write calls pair as follows:
 * addEmployee with getAddEmployeeResult, updateEmployee with getUpdateEmployeeResult, changeStatus
 * with getChangeStatusResult, updateSubAdmin with getSubAdminResult, and uploadImage with
 * getUploadImage. A screen observes the getter and triggers the call. Tokens are nullable
 * throughout, and the branch, position, department and division lists are also offered here,
 * loaded by token alone.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Department
import co.evnero.bosscompany.data.response.Division
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.EmployeeLeft
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.ScheduleResponse
import co.evnero.bosscompany.data.response.StatusResponse
import co.evnero.bosscompany.data.response.StorageLeft
import co.evnero.bosscompany.data.response.UploadImage

/** The employees' data source (EmployeeRepositoryImpl): each load publishes to its holder. */
interface EmployeeRepository {
    fun getAddEmployeeResult(): LiveData<Resource<StatusResponse>>
    fun getUpdateEmployeeResult(): LiveData<Resource<StatusResponse>>
    fun getChangeStatusResult(): LiveData<Resource<StatusResponse>>
    fun getUploadImage(): LiveData<Resource<UploadImage>>
    fun getRoles(): LiveData<Resource<List<Role>>>
    fun getEmployees(): LiveData<Resource<List<Employee>>>
    fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft>>
    fun getBranches(): LiveData<Resource<List<Branch>>>
    fun getPositions(): LiveData<Resource<List<Position>>>
    fun getDepartments(): LiveData<Resource<List<Department>>>
    fun getDivisions(): LiveData<Resource<List<Division>>>
    fun getSubAdminResult(): LiveData<Resource<StatusResponse>>
    fun getStorage(): LiveData<Resource<StorageLeft>>
    fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>>

    /**
     * The only loader that also takes a companyId; both arguments may be null.
     */
    fun loadRoles(token: String?, companyId: String?)
    fun loadStorage(token: String?)
    fun loadEmployeeLeft(token: String?)
    fun loadBranches(token: String?)
    fun loadPositions(token: String?)
    fun loadDepartments(token: String?)
    fun loadDivisions(token: String?)
    fun loadSchedules(token: String?)
    /**
     * There is no list parameter, so any choice of employees has to be carried in the cekBox
     * String, as in changeStatus.
     */
    fun updateSubAdmin(token: String?, cekBox: String, formSubAdmin: String)
    fun changeStatus(token: String?, cekBox: String)
    fun loadEmployees(token: String?, sort: String?)
    /**
     * The only call without a token; the file arrives as an OkHttp multipart part and its result
     * comes through getUploadImage.
     */
    fun uploadImage(file: okhttp3.MultipartBody.Part)
    /**
     * Flags such as isMale and isSubAdmin are Strings, while the leave quotas from annualLeave to
     * otherLeave are Ints. clockBranches and notAllowClockBranches are non-null, so pass empty
     * lists when none apply; photo and substituteAnnualLeave may be null.
     */
    fun addEmployee(
        token: String?, employeeID: String, userName: String, password: String, emailAddress: String,
        employeeName: String, address: String, birthPlace: String, birthDate: String, Phone: String, hp: String,
        isMale: String, branchNo: String, departmentNo: String, divisionNo: String, positionNo: String,
        photo: String?, isPhotoRequired: String, isSubAdmin: String, isClockingAllBranch: String,
        isNotifyClocking: String, isNotifyTrip: String, companyRoleID: String, clockBranches: List<String>,
        isAllowSelectedBranches: String, notAllowClockBranches: List<String>, isAllowClockingOutsideBranch: String,
        isAutoApproveClockingReq: String, substituteAnnualLeave: String?, annualLeave: Int, sickLeave: Int,
        business: Int, reimbursement: Int, totalAbsent: Int, specialLeave: Int, unpaidLeave: Int,
        maternityLeave: Int, marriageLeave: Int, otherLeave: Int, clockingType: String
    )
    /**
     * Takes the same fields as addEmployee, with employeeNo first and token second, so callers
     * must not reuse addEmployee's argument order. It adds isNonActive and a nullable
     * profileRemark and drops companyRoleID.
     */
    fun updateEmployee(
        employeeNo: String, token: String?, employeeID: String, userName: String, password: String,
        emailAddress: String, employeeName: String, address: String, birthPlace: String, birthDate: String,
        Phone: String, hp: String, isMale: String, branchNo: String, departmentNo: String, divisionNo: String,
        positionNo: String, photo: String?, isPhotoRequired: String, isSubAdmin: String,
        isClockingAllBranch: String, isNotifyClocking: String, isNotifyTrip: String, isNonActive: String,
        profileRemark: String?, clockBranches: List<String>, isAllowSelectedBranches: String,
        notAllowClockBranches: List<String>, isAllowClockingOutsideBranch: String,
        isAutoApproveClockingReq: String, substituteAnnualLeave: String?, annualLeave: Int, sickLeave: Int,
        business: Int, reimbursement: Int, totalAbsent: Int, specialLeave: Int, unpaidLeave: Int,
        maternityLeave: Int, marriageLeave: Int, otherLeave: Int, clockingType: String
    )
}
