/*
 * Declares the employee-management contract: load, add, update, delete and upload calls that
 * return nothing, alongside getters that expose results as LiveData of Resource values. Getter
 * types are nullable at the LiveData, Resource and data levels, so callers must handle null at
 * each step. getHomeData alone returns a plain HomeData?.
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

interface EmployeeRepository {
    /**
     * Parameter order matters for positional callers: most fields are String?, so swapping two
     * still compiles. The ten access flags are non-null Ints, while scheduleNos and accessList are
     * nullable lists.
     */
    fun addEmployee(
        fullName: String?, nickName: String?, email: String?, phone: String?, gender: String?,
        birthPlace: String?, birthDate: String?, religion: String?, maritalStatus: String?, address: String?,
        city: String?, postalCode: String?, idCardNo: String?, taxNo: String?, bankName: String?,
        bankAccountNo: String?, bankAccountName: String?, joinDate: String?, branchNo: String?,
        departmentNo: String?, divisionNo: String?, positionNo: String?, scheduleNos: List<String>?,
        roleNo: String?, accessList: List<String>?, salary: String?, photo: String?, notes: String?,
        attendanceAccess: Int, leaveAccess: Int, overtimeAccess: Int, reimbursementAccess: Int,
        taskAccess: Int, visitAccess: Int, payrollAccess: Int, kpiAccess: Int, crmAccess: Int,
        invoiceAccess: Int, employeeType: String?
    )

    /**
     * Takes employeeNo and userNo first, then the same fields in the same order as addEmployee.
     */
    fun updateEmployee(
        employeeNo: String?, userNo: String?, fullName: String?, nickName: String?, email: String?,
        phone: String?, gender: String?, birthPlace: String?, birthDate: String?, religion: String?,
        maritalStatus: String?, address: String?, city: String?, postalCode: String?, idCardNo: String?,
        taxNo: String?, bankName: String?, bankAccountNo: String?, bankAccountName: String?,
        joinDate: String?, branchNo: String?, departmentNo: String?, divisionNo: String?,
        positionNo: String?, scheduleNos: List<String>?, roleNo: String?, accessList: List<String>?,
        salary: String?, photo: String?, notes: String?, attendanceAccess: Int, leaveAccess: Int,
        overtimeAccess: Int, reimbursementAccess: Int, taskAccess: Int, visitAccess: Int,
        payrollAccess: Int, kpiAccess: Int, crmAccess: Int, invoiceAccess: Int, employeeType: String?
    )

    fun loadBranches()
    /**
     * Takes the employee number and a reason, both nullable.
     */
    fun deleteEmployee(employeeNo: String?, reason: String?)
    fun loadDepartments()
    /**
     * loadEmployee takes a single employeeNo, unlike loadEmployees, which takes none.
     */
    fun loadEmployee(employeeNo: String?)
    fun getHomeData(): HomeData?
    fun uploadImage(image: okhttp3.MultipartBody.Part?)
    fun loadDivisions()
    /**
     * Each loadX call declared here has a getter for the same noun, for example loadPositions and
     * getPositions; the interface itself does not tie them together.
     */
    fun getPositions(): LiveData<Resource<List<Position>?>?>?
    fun getEmployees(): LiveData<Resource<List<Employee>?>?>?
    fun getBranches(): LiveData<Resource<List<Branch>?>?>?
    fun loadEmployees()
    fun loadPositions()
    fun getDivisions(): LiveData<Resource<List<Division>?>?>?
    fun loadRoles()
    fun getStorageLeft(): LiveData<Resource<StorageLeft?>?>?
    fun getDepartments(): LiveData<Resource<List<Department>?>?>?
    fun loadSchedules()
    fun getUploadImage(): LiveData<Resource<UploadImage?>?>?
    fun getSchedules(): LiveData<Resource<List<ScheduleResponse>?>?>?
    fun loadStorageLeft()
    fun loadEmployeeLeft()
    /**
     * The add, update, delete and employee status getters share the type
     * LiveData<Resource<StatusResponse?>?>?, so they differ only by name.
     */
    fun getAddEmployeeStatus(): LiveData<Resource<StatusResponse?>?>?
    fun getUpdateEmployeeStatus(): LiveData<Resource<StatusResponse?>?>?
    fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft?>?>?
    fun getRoles(): LiveData<Resource<List<Role>?>?>?
    fun getDeleteEmployeeStatus(): LiveData<Resource<StatusResponse?>?>?
    fun getEmployeeStatus(): LiveData<Resource<StatusResponse?>?>?
}
