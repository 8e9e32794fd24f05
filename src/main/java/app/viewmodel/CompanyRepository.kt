/*
 * Declares the company-side contract a view model works against: LiveData streams, most wrapped in
 * Resource, plus plain getters for session values such as apiKey, sessionToken and the ids. Apart
 * from six value-returning functions (getUserName2, getEmployeeId, getAccountId, getRole and the
 * two offline getters), every function returns Unit. Callers therefore see a command's outcome
 * only through state such as these properties.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.StatusResponse

interface CompanyRepository {
    fun clearCache()
    fun clearSession()
    /**
     * All eleven parameters are non-null, so every field must be supplied on each call; roleList
     * and branchList carry several values as Strings.
     */
    fun updateCompanySettings(
        apiKey: String,
        userName: String,
        name: String,
        password: String,
        email: String,
        phone: String,
        roleList: List<String>,
        positionNo: String,
        branchList: List<String>,
        joinDate: String,
        picture: String
    )

    fun updatePhoneNumber(positionNo: String)
    fun getInventoryList(phoneNumber: String)
    /**
     * apiKey is nullable here while the update commands take a non-null apiKey, so callers must
     * resolve null before passing it on.
     */
    val apiKey: String?
    val approveStatus: LiveData<Resource<StatusResponse>>
    val branches: LiveData<Resource<List<Branch>>>
    val companies: LiveData<Resource<List<Company>>>
    /**
     * company, employee and homeData hold the bare type without a Resource wrapper, so they carry
     * no Resource error message.
     */
    val company: LiveData<Company>

    val companyDetail: LiveData<Resource<Company>>
    val companyInfo: LiveData<Resource<Company>>
    val createStatus: LiveData<Resource<StatusResponse>>
    /**
     * Read synchronously and may be null, unlike the company stream.
     */
    val currentCompany: Company?
    val deleteStatus: LiveData<Resource<StatusResponse>>
    val employee: LiveData<Employee>
    val homeData: LiveData<HomeData>
    val leaveStatus: LiveData<Resource<StatusResponse>>
    /**
     * A plain List rather than LiveData, so changes to it are not pushed to observers.
     */
    val maintenanceModules: List<MaintenanceModule>

    val positions: LiveData<Resource<List<Position>>>
    val rejectStatus: LiveData<Resource<StatusResponse>>
    val roles: LiveData<Resource<List<Role>>>
    val saveStatus: LiveData<Resource<StatusResponse>>
    val sessionToken: String?
    val timeZone: String?
    val updateStatus: LiveData<Resource<StatusResponse>>
    val uploadStatus: LiveData<Resource<StatusResponse>>
    fun getUserName2(): String?
    val companyCode: String
    val companyId: String
    /**
     * getEmployeeId, getAccountId and getRole return non-null Strings, whereas getUserName2 may
     * return null.
     */
    fun getEmployeeId(): String
    fun getAccountId(): String
    fun getRole(): String
    /**
     * The offline getters return LiveData of bare Company and Employee values, without a Resource
     * wrapper.
     */
    fun getMainCompanyOffline(): LiveData<Company>
    fun getEmployeeOffline(): LiveData<Employee>
    fun getPhoneVerifyAndEmailVerify()
    fun getCompanyProfile()
    fun getAccountReferrals()
    fun refreshCompanies()
    fun getAllCompanyRoles()
    fun getAllActiveBranches()
    fun updateEmail(email: String)
    fun updateUserEmail(email: String)

    fun loadEmployees()
    fun loadPositions(positionNo: String)
    fun loadRoles()
    fun login(phoneNumber: String, verificationCode: String)
    fun logout()
    fun refreshCompany()
    fun refreshEmployees()
    fun resetState()
    fun sync()
    /**
     * Thirteen non-null String parameters; region fields such as provinceId, districtId and
     * subdistrictId are all passed as Strings.
     */
    fun updateCompany(
        apiKey: String,
        line1: String,
        positionNo: String,
        userName: String,
        address1: String,
        address2: String,
        websiteUrl: String,
        taxId: String,
        uniqueId: String,
        provinceId: String,
        districtId: String,
        subdistrictId: String,
        zipCode: String
    )

    fun updatePosition(
        apiKey: String,
        positionNo: String,
        positionName: String
    )
}
