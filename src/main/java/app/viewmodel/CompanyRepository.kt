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

/**
 * Some getters return nullable LiveData (branches, company info, employee, home data, save
 * status), so callers must null-check them.
 */
interface CompanyRepository {
    fun clearCache()
    fun clearSession()
    /**
     * Roles and branches are passed as lists; every other field is a String.
     */
    fun createEmployee(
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

    fun deleteEmployee(positionNo: String)
    /**
     * Non-null here, while the session token and time zone may be null.
     */
    fun getApiKey(): String
    fun getApproveStatus(): LiveData<Resource<StatusResponse>>
    fun getBranches(): LiveData<Resource<List<Branch>>>?
    fun getCompanies(): LiveData<Resource<List<Company>>>
    fun getCompany(): LiveData<Company>

    fun getCompanyDetail(): LiveData<Resource<Company>>
    fun getCompanyInfo(): LiveData<Resource<Company>>?
    fun getCreateStatus(): LiveData<Resource<StatusResponse>>
    /**
     * Returns a non-null Company directly, unlike getCompany, which is observed as LiveData.
     */
    fun getCurrentCompany(): Company
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>>
    fun getEmployee(): LiveData<Employee>?
    fun getHomeData(): LiveData<HomeData>?
    fun getLeaveStatus(): LiveData<Resource<StatusResponse>>
    /**
     * A plain list with no Resource wrapper, so it carries no loading or error state.
     */
    fun getMaintenanceModules(): List<MaintenanceModule>

    fun getPositions(): LiveData<Resource<List<Position>>>
    fun getRejectStatus(): LiveData<Resource<StatusResponse>>
    fun getRoles(): LiveData<Resource<List<Role>>>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>>?
    fun getSessionToken(): String?
    fun getTimeZone(): String?
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>>
    fun getUploadStatus(): LiveData<Resource<StatusResponse>>
    fun getUserName2(): String

    fun loadCompany(apiKey: String)
    fun loadEmployees()
    fun loadPositions(positionNo: String)
    fun loadRoles()
    fun login(positionNo: String, userName: String)
    fun logout()
    fun refreshCompany()
    fun refreshEmployees()
    fun resetState()
    fun setApiKey(positionNo: String)
    fun sync()
    /**
     * Thirteen String parameters are taken by position, so a swapped pair still compiles.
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
