/*
 * Connects the employee screens to ApiService. Each load or action method starts one asynchronous
 * Retrofit call and, when that call ends, writes the outcome into a LiveData field that a matching
 * getter hands out. Callers observe the getter's LiveData and then trigger the paired method; the
 * method returns at once and the value arrives later through the callback. Every callback works
 * the same way: a received response stores Resource(response.body()), an exception while handling
 * it stores Resource(null, message), and a failed call stores Resource(null, the throwable's
 * message). The fields are the only state, and each is shared by every caller of its getter, so a
 * new result replaces the last one for all observers.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes ApiService through the constructor and keeps no other dependency. The methods return
 * nothing and deliver results only through this instance's own fields, so observers and callers
 * must share the same instance.
 */
class EmployeeRepositoryImpl(private val apiService: ApiService) : EmployeeRepository {
    /**
     * One result holder per endpoint. Each is written only from the callbacks of its paired method
     * (employeeLeft by loadEmployeeLeft, storage by loadStorage, and so on), and it holds nothing
     * until that method has been called and its call has finished.
     */
    private val employeeLeft = ResultLiveData<Resource<EmployeeLeft>>()
    private val employees = ResultLiveData<Resource<List<Employee>>>()
    /**
     * The four StatusResponse holders are kept apart so that an add, an update, a status change
     * and a sub-admin update each report to their own observers. Sharing one holder would let one
     * action's result be read as another's.
     */
    private val addEmployeeResult = ResultLiveData<Resource<StatusResponse>>()
    private val updateEmployeeResult = ResultLiveData<Resource<StatusResponse>>()
    private val changeStatusResult = ResultLiveData<Resource<StatusResponse>>()
    private val updateSubAdminResult = ResultLiveData<Resource<StatusResponse>>()
    private val storage = ResultLiveData<Resource<StorageLeft>>()
    private val uploadImageResult = ResultLiveData<Resource<UploadImage>>()
    private val branches = ResultLiveData<Resource<List<Branch>>>()
    private val divisions = ResultLiveData<Resource<List<Division>>>()
    private val positions = ResultLiveData<Resource<List<Position>>>()
    private val departments = ResultLiveData<Resource<List<Department>>>()
    private val roles = ResultLiveData<Resource<List<Role>>>()
    private val schedules = ResultLiveData<Resource<List<ScheduleResponse>>>()

    /**
     * Each getter returns the same holder every time, typed as LiveData so callers can observe it
     * but not write to it; only this class's callbacks set values.
     */
    override fun getAddEmployeeResult(): LiveData<Resource<StatusResponse>> {
        return addEmployeeResult
    }
    override fun getUpdateEmployeeResult(): LiveData<Resource<StatusResponse>> {
        return updateEmployeeResult
    }
    override fun getChangeStatusResult(): LiveData<Resource<StatusResponse>> {
        return changeStatusResult
    }
    override fun getUploadImage(): LiveData<Resource<UploadImage>> {
        return uploadImageResult
    }
    override fun getRoles(): LiveData<Resource<List<Role>>> {
        return roles
    }
    override fun getEmployees(): LiveData<Resource<List<Employee>>> {
        return employees
    }
    override fun getEmployeeLeft(): LiveData<Resource<EmployeeLeft>> {
        return employeeLeft
    }
    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branches
    }
    override fun getPositions(): LiveData<Resource<List<Position>>> {
        return positions
    }
    override fun getDepartments(): LiveData<Resource<List<Department>>> {
        return departments
    }
    override fun getDivisions(): LiveData<Resource<List<Division>>> {
        return divisions
    }
    override fun getSubAdminResult(): LiveData<Resource<StatusResponse>> {
        return updateSubAdminResult
    }
    override fun getStorage(): LiveData<Resource<StorageLeft>> {
        return storage
    }
    /**
     * A null token or companyId becomes an empty string through orEmpty before the call is built,
     * so ApiService receives non-null values here.
     */
    override fun loadRoles(token: String?, companyId: String?) {
        // enqueue runs the request off the calling thread and returns immediately. On Android,
        // Retrofit delivers onResponse and onFailure on the main thread, so setResult runs there.
        apiService.getCompanyRoles(token.orEmpty(), companyId.orEmpty()).enqueue(object : Callback<List<Role>> {
            override fun onResponse(call: Call<List<Role>>, response: Response<List<Role>>) {
                try {
                    // response.body() is non-null only for a successful HTTP status whose body was
                    // converted. For an error status such as 401 or 500 it is null, so the holder
                    // gets Resource(null) with no error message, unlike the onFailure path.
                    roles.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    // The catch covers anything thrown while reading the body, building the
                    // Resource or setting it. Such an exception is logged and turned into an error
                    // Resource instead of escaping the callback.
                    ex.printStackTrace()
                    roles.setResult(Resource(null, ex.localizedMessage))
                }
            }

            // Reached when no HTTP response was obtained, for example after a network error or
            // when the body could not be converted. The throwable's localized message, which may
            // be null, becomes the Resource message.
            override fun onFailure(call: Call<List<Role>>, t: Throwable) {
                roles.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Follows the same flow as loadRoles but sends only the token. A second call made before the
     * first finishes enqueues another request, and whichever completes last leaves its value in
     * storage.
     */
    override fun loadStorage(token: String?) {
        apiService.getStorageLeft(token.orEmpty()).enqueue(object : Callback<StorageLeft> {
            override fun onResponse(call: Call<StorageLeft>, response: Response<StorageLeft>) {
                try {
                    storage.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    storage.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StorageLeft>, t: Throwable) {
                storage.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Unlike loadStorage, this passes the token through without orEmpty, so a null token reaches
     * getEmployeeLeft as null.
     */
    override fun loadEmployeeLeft(token: String?) {
        apiService.getEmployeeLeft(token).enqueue(object : Callback<EmployeeLeft> {
            override fun onResponse(call: Call<EmployeeLeft>, response: Response<EmployeeLeft>) {
                try {
                    employeeLeft.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    employeeLeft.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<EmployeeLeft>, t: Throwable) {
                employeeLeft.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * A null token becomes an empty string, so loadBranches(null) sends the same argument as
     * loadBranches("").
     */
    override fun loadBranches(token: String?) {
        apiService.getBranches(token.orEmpty()).enqueue(object : Callback<List<Branch>> {
            override fun onResponse(call: Call<List<Branch>>, response: Response<List<Branch>>) {
                try {
                    branches.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    branches.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Branch>>, t: Throwable) {
                branches.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * The token is passed as is and may be null, as in loadEmployeeLeft; loadDepartments and
     * loadDivisions below apply orEmpty instead.
     */
    override fun loadPositions(token: String?) {
        apiService.getPositions(token).enqueue(object : Callback<List<Position>> {
            override fun onResponse(call: Call<List<Position>>, response: Response<List<Position>>) {
                try {
                    positions.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    positions.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Position>>, t: Throwable) {
                positions.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * The result lands in departments. A null response body, as from an error status, is stored as
     * Resource(null) without a message.
     */
    override fun loadDepartments(token: String?) {
        apiService.getDepartments(token.orEmpty()).enqueue(object : Callback<List<Department>> {
            override fun onResponse(call: Call<List<Department>>, response: Response<List<Department>>) {
                try {
                    departments.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    departments.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Department>>, t: Throwable) {
                departments.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Writes only to divisions, so observers of branches, positions or departments see no change
     * from this call.
     */
    override fun loadDivisions(token: String?) {
        apiService.getDivisions(token.orEmpty()).enqueue(object : Callback<List<Division>> {
            override fun onResponse(call: Call<List<Division>>, response: Response<List<Division>>) {
                try {
                    divisions.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    divisions.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Division>>, t: Throwable) {
                divisions.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Calls apiService.resetUuid with cekBox and then formSubAdmin and reports to
     * updateSubAdminResult, which is read through getSubAdminResult. Both string arguments are
     * non-null, while the token may be null.
     */
    override fun updateSubAdmin(token: String?, cekBox: String, formSubAdmin: String) {
        apiService.resetUuid(token, cekBox, formSubAdmin).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    updateSubAdminResult.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    updateSubAdminResult.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateSubAdminResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Sends cekBox through apiService.deleteEmployee and stores the StatusResponse in
     * changeStatusResult, which is read through getChangeStatusResult.
     */
    override fun changeStatus(token: String?, cekBox: String) {
        apiService.deleteEmployee(token, cekBox).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    changeStatusResult.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    changeStatusResult.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                changeStatusResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * sort may be null and is passed through unchanged, as is the token.
     */
    override fun loadEmployees(token: String?, sort: String?) {
        // The third API argument keeps its default value
        apiService.getEmployees(token, sort).enqueue(object : Callback<List<Employee>> {
            override fun onResponse(call: Call<List<Employee>>, response: Response<List<Employee>>) {
                try {
                    // A later loadEmployees call, for example with a different sort, overwrites
                    // this list. If two calls overlap, the list that remains comes from whichever
                    // response arrives last, which is not always the sort requested last.
                    employees.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    employees.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Employee>>, t: Throwable) {
                employees.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Takes a MultipartBody.Part already built by the caller and sends no token. The parsed
     * UploadImage lands in uploadImageResult.
     */
    override fun uploadImage(file: okhttp3.MultipartBody.Part) {
        apiService.uploadMedia(file).enqueue(object : Callback<UploadImage> {
            override fun onResponse(call: Call<UploadImage>, response: Response<UploadImage>) {
                try {
                    uploadImageResult.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    uploadImageResult.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<UploadImage>, t: Throwable) {
                uploadImageResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Every argument is forwarded by position to insertEmployee, so the order here must match that
     * method's parameters. Most of them are Strings, so swapping two still compiles and sends the
     * values under the wrong fields.
     */
    override fun addEmployee(
        token: String?,
        employeeID: String,
        userName: String,
        password: String,
        emailAddress: String,
        employeeName: String,
        address: String,
        birthPlace: String,
        birthDate: String,
        Phone: String,
        hp: String,
        isMale: String,
        branchNo: String,
        departmentNo: String,
        divisionNo: String,
        positionNo: String,
        photo: String?,
        isPhotoRequired: String,
        isSubAdmin: String,
        isClockingAllBranch: String,
        isNotifyClocking: String,
        isNotifyTrip: String,
        companyRoleID: String,
        clockBranches: List<String>,
        isAllowSelectedBranches: String,
        notAllowClockBranches: List<String>,
        isAllowClockingOutsideBranch: String,
        isAutoApproveClockingReq: String,
        substituteAnnualLeave: String?,
        annualLeave: Int,
        sickLeave: Int,
        business: Int,
        reimbursement: Int,
        totalAbsent: Int,
        specialLeave: Int,
        unpaidLeave: Int,
        maternityLeave: Int,
        marriageLeave: Int,
        otherLeave: Int,
        clockingType: String
    ) {
        // photo and substituteAnnualLeave may be null and are passed on as they are. clockBranches
        // and notAllowClockBranches go as lists, and the leave counts from annualLeave to
        // otherLeave go as Ints.
        apiService.insertEmployee(
            token,
            employeeID,
            userName,
            password,
            emailAddress,
            employeeName,
            address,
            birthPlace,
            birthDate,
            Phone,
            hp,
            isMale,
            branchNo,
            departmentNo,
            divisionNo,
            positionNo,
            photo,
            isPhotoRequired,
            isSubAdmin,
            isClockingAllBranch,
            isNotifyClocking,
            isNotifyTrip,
            companyRoleID,
            clockBranches,
            isAllowSelectedBranches,
            notAllowClockBranches,
            isAllowClockingOutsideBranch,
            isAutoApproveClockingReq,
            substituteAnnualLeave,
            annualLeave,
            sickLeave,
            business,
            reimbursement,
            totalAbsent,
            specialLeave,
            unpaidLeave,
            maternityLeave,
            marriageLeave,
            otherLeave,
            clockingType
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // The parsed body is stored as is. This code does not look inside
                    // StatusResponse, so any status it carries is left for the observer of
                    // getAddEmployeeResult to check.
                    addEmployeeResult.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    addEmployeeResult.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                addEmployeeResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Uses the same positional forwarding as addEmployee, with two differences: employeeNo comes
     * first, before token, and isNonActive and profileRemark take the place of companyRoleID. The
     * order must match editEmployee's parameters.
     */
    override fun updateEmployee(
        employeeNo: String,
        token: String?,
        employeeID: String,
        userName: String,
        password: String,
        emailAddress: String,
        employeeName: String,
        address: String,
        birthPlace: String,
        birthDate: String,
        Phone: String,
        hp: String,
        isMale: String,
        branchNo: String,
        departmentNo: String,
        divisionNo: String,
        positionNo: String,
        photo: String?,
        isPhotoRequired: String,
        isSubAdmin: String,
        isClockingAllBranch: String,
        isNotifyClocking: String,
        isNotifyTrip: String,
        isNonActive: String,
        profileRemark: String?,
        clockBranches: List<String>,
        isAllowSelectedBranches: String,
        notAllowClockBranches: List<String>,
        isAllowClockingOutsideBranch: String,
        isAutoApproveClockingReq: String,
        substituteAnnualLeave: String?,
        annualLeave: Int,
        sickLeave: Int,
        business: Int,
        reimbursement: Int,
        totalAbsent: Int,
        specialLeave: Int,
        unpaidLeave: Int,
        maternityLeave: Int,
        marriageLeave: Int,
        otherLeave: Int,
        clockingType: String
    ) {
        apiService.editEmployee(
            employeeNo,
            token,
            employeeID,
            userName,
            password,
            emailAddress,
            employeeName,
            address,
            birthPlace,
            birthDate,
            Phone,
            hp,
            isMale,
            branchNo,
            departmentNo,
            divisionNo,
            positionNo,
            photo,
            isPhotoRequired,
            isSubAdmin,
            isClockingAllBranch,
            isNotifyClocking,
            isNotifyTrip,
            isNonActive,
            profileRemark,
            clockBranches,
            isAllowSelectedBranches,
            notAllowClockBranches,
            isAllowClockingOutsideBranch,
            isAutoApproveClockingReq,
            substituteAnnualLeave,
            annualLeave,
            sickLeave,
            business,
            reimbursement,
            totalAbsent,
            specialLeave,
            unpaidLeave,
            maternityLeave,
            marriageLeave,
            otherLeave,
            clockingType
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                try {
                    // The result goes to updateEmployeeResult, kept apart from addEmployeeResult,
                    // so observers of getAddEmployeeResult never receive an edit's outcome.
                    updateEmployeeResult.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    updateEmployeeResult.setResult(Resource(null, ex.localizedMessage))
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                updateEmployeeResult.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Fills schedules, which is read through getSchedules at the end of the class. The token is
     * passed as is and may be null.
     */
    override fun loadSchedules(token: String?) {
        // The second API argument keeps its default value
        apiService.getSchedules(token).enqueue(object : Callback<List<ScheduleResponse>> {
            override fun onResponse(call: Call<List<ScheduleResponse>>, response: Response<List<ScheduleResponse>>) {
                try {
                    schedules.setResult(Resource(response.body()))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    schedules.setResult(Resource(null, ex.localizedMessage))
                }
            }

            // A failed call leaves schedules holding Resource(null, message), which replaces any
            // list stored by an earlier successful call.
            override fun onFailure(call: Call<List<ScheduleResponse>>, t: Throwable) {
                schedules.setResult(Resource(null, t.localizedMessage))
            }
        })
    }
    /**
     * Returns the same schedules holder every time, in the same way as the getters near the top of
     * the class.
     */
    override fun getSchedules(): LiveData<Resource<List<ScheduleResponse>>> {
        return schedules
    }
}
