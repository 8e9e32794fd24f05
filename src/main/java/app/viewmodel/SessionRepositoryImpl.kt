package app.viewmodel

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.network.api.CompanyRepository3
import app.network.api.Resource
import app.prefs.Preferences
import app.state.HomeDataState
import app.state.LeadIndustryStore
import app.state.SessionState
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Employee
import co.evnero.bosscompany.data.response.HomeData
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.StatusResponse

class SessionRepositoryImpl(
    @JvmField val settingDataSource: CompanyRepository3,
    @JvmField val localStorage: Preferences,
    @JvmField val authenticationModel: SessionState,
    @JvmField val homeModel: HomeDataState,
    @JvmField val crmModel: LeadIndustryStore
) : CompanyRepository {

    // Observers are registered before the result holders below are created;
    // failures inside an action are only printed.
    init {
        settingDataSource.getCompanyInfo().observeForever {
            val action = SetCompanyAction(
                this,
                it as Resource<Company>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getCompanyDetail().observeForever {
            val action = SetCompanyDetailAction(
                this,
                it as Resource<Company>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getRejectStatus().observeForever {
            val action = SetRejectStatusAction(
                this,
                it as Resource<StatusResponse>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getUploadStatus().observeForever {
            val action = SetUploadStatusAction(
                this,
                it as Resource<StatusResponse>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getDeleteStatus().observeForever {
            val action = SetDeleteStatusAction(
                this,
                it as Resource<StatusResponse>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getLeaveStatus().observeForever {
            val action = ResourceUpdateAction(
                this,
                it as Resource<StatusResponse>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getApproveStatus().observeForever {
            val action = NotifyErrorAction(this, it as Resource<StatusResponse>)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getCompanies().observeForever {
            val action = HomeStorageAction(this, it as Resource<List<Company>>)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getCreateStatus().observeForever {
            val action = CreateStatusPostAction(this, it as Resource<StatusResponse>)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getSaveStatus().observeForever {
            val action = PostStatusAction(this, it as Resource<StatusResponse>)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getUpdateStatus().observeForever {
            val action = PositionListPostAction(this, it as Resource<StatusResponse>)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getBranches().observeForever {
            val action = MutableResultAction(
                this,
                it as Resource<List<Branch>>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getRoles().observeForever {
            val action = UploadImagePostAction(
                this,
                it as Resource<List<Role>>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.getPositions().observeForever {
            val action = SetPositionsAction(
                this,
                it as Resource<List<Position>>
            )
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        authenticationModel.getCompany().observeForever {
            val action = CompanySelectAction(this, it)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        authenticationModel.getEmployee().observeForever {
            val action = PostEmployeeDetailAction(this, it)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeModel.getHomeData().observeForever {
            val action = PostHomeDataResult(this, it)
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmField val companies = ResultLiveData<Resource<List<Company>>>()
    @JvmField val company = ResultLiveData<Company>()
    @JvmField val employee = ResultLiveData<Employee>()
    @JvmField val createStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val approveStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val rejectStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val deleteStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val homeData = ResultLiveData<HomeData>()
    @JvmField val saveStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val uploadStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val leaveStatus = ResultLiveData<Resource<StatusResponse>>()
    @JvmField val companyInfo = ResultLiveData<Resource<Company>>()
    @JvmField val companyDetail = ResultLiveData<Resource<Company>>()
    @JvmField val branches = ResultLiveData<Resource<List<Branch>>>()
    @JvmField val roles = ResultLiveData<Resource<List<Role>>>()
    @JvmField val positions = ResultLiveData<Resource<List<Position>>>()
    @JvmField val updateStatus = ResultLiveData<Resource<StatusResponse>>()

    // Helper to get current company ID
    val selectedCompanyId: String?
        get() = localStorage.getSelectedCompanyId()

    override fun clearSession() {
        homeModel.setHomeData(null)
        homeModel.setLoaded(false)
        authenticationModel.setCompany(null)
        authenticationModel.setEmployee(null)
        crmModel.setIndustries(null)
        crmModel.setSelectedIndustry(null)
    }

    override fun resetState() {
        selectedCompanyId?.let { settingDataSource.resetState(it) }
        localStorage.clear()
    }

    override fun deleteEmployee(phoneNumber: String) {
        val companyId = selectedCompanyId ?: return
        val userName = company.value?.getUserName() ?: ""
        settingDataSource.deleteEmployee(companyId, userName, phoneNumber)
    }

    override fun loadPositions(lang: String) {
        localStorage.setLanguage(lang)
    }

    override fun updatePosition(oldPassword: String, password: String, password2: String) {
        val companyId = selectedCompanyId ?: return
        val userType = checkUserType() ?: return

        if (userType == "") {
            val userN = company.value!!.getUserName()!!
            settingDataSource.changePassword(companyId, userN, oldPassword, password, password2)
        } else {
            val userN = employee.value!!.getUserName()!!
            settingDataSource.changePassword(companyId, userN, oldPassword, password, password2)
        }
    }

    override fun updateUserEmail(email: String) {
        if (selectedCompanyId != null) {
            settingDataSource.updateUserEmail(getUserName2() ?: "", email)
        }
    }

    override fun createEmployee(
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
        isAutoApproveClockingReq: String
    ) {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.createEmployee(companyId, isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking, isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches, notAllowClockBranches, isAllowClockingOutsideBranch, isAutoApproveClockingReq)
    }

    override fun clearCache() {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.clearCache(companyId)
    }

    override fun setApiKey(email: String) {
        selectedCompanyId?.let { settingDataSource.setApiKey(it, email) }
    }

    override fun refreshEmployees() {
        selectedCompanyId?.let { settingDataSource.refreshEmployees(it) }
    }

    override fun refreshCompany() {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.refreshCompany(companyId)
    }

    override fun updateCompany(
        companyName: String,
        phoneNumber2: String,
        fax: String,
        address: String,
        isAllowMultiClock: String,
        isSameBranch: String,
        isShowPhone: String,
        isAllowViewSystemFolder: String,
        autoApproveBudget: String,
        currencyId: String,
        outsideBranchDeviceID: String,
        picName: String,
        positionName: String
    ) {
        selectedCompanyId?.let { companyId ->
            val userType = checkUserType() ?: return
            if (userType == "") {
                val userName = company.value!!.getUserName()!!
                settingDataSource.updateCompany(companyId, userName, companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyId, outsideBranchDeviceID, picName, positionName)
            } else {
                val userName = employee.value!!.getUserName()!!
                settingDataSource.updateCompany(companyId, userName, companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyId, outsideBranchDeviceID, "", "")
            }
        }
    }

    override fun logout() {
        selectedCompanyId?.let { settingDataSource.logout(it) }
    }

    override fun refreshHomeData() {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.refreshHomeData(companyId)
    }

    override fun loadRoles() {
        selectedCompanyId?.let { settingDataSource.loadRoles(it) }
    }

    override fun login(phoneNumber: String, verificationCode: String) {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.login(companyId, phoneNumber, verificationCode)
    }

    override fun sync() {
        val companyId = selectedCompanyId ?: ""
        val username = getUserName2()
        settingDataSource.sync(companyId, username ?: "")
    }

    fun getUserName2(): String? {
        if (checkUserType() == "") {
            return localStorage.getEmployee()?.getUserName()
        }
        return localStorage.getCompany()?.getUserName()
    }

    override fun getApiKey(): String? {
        return localStorage.getApiKey()
    }

    override fun getTimeZone(): String? {
        return localStorage.getTimeZone()
    }

    override fun getCurrentCompany(): Company? {
        return localStorage.getCompany()
    }

    override fun getSessionToken(): String? {
        return localStorage.getSessionToken()
    }

    override fun checkUserType(): String? {
        return localStorage.getUserType()
    }

    override fun getMaintenanceModules(): List<MaintenanceModule> {
        return localStorage.getMaintenanceModules() ?: emptyList()
    }

    override fun getCompanies(): LiveData<Resource<List<Company>>> {
        return companies
    }

    override fun getCompany(): LiveData<Company> {
        return company
    }

    override fun getEmployee(): LiveData<Employee> {
        return employee
    }

    override fun getSaveStatus(): LiveData<Resource<StatusResponse>> {
        return saveStatus
    }

    override fun getCreateStatus(): LiveData<Resource<StatusResponse>> {
        return createStatus
    }

    override fun getApproveStatus(): LiveData<Resource<StatusResponse>> {
        return approveStatus
    }

    override fun getRejectStatus(): LiveData<Resource<StatusResponse>> {
        return rejectStatus
    }

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>> {
        return deleteStatus
    }

    override fun getHomeData(): LiveData<HomeData> {
        return homeData
    }

    override fun getUploadStatus(): LiveData<Resource<StatusResponse>> {
        return uploadStatus
    }

    override fun getLeaveStatus(): LiveData<Resource<StatusResponse>> {
        return leaveStatus
    }

    override fun getCompanyInfo(): LiveData<Resource<Company>> {
        return companyInfo
    }

    override fun getCompanyDetail(): LiveData<Resource<Company>> {
        return companyDetail
    }

    override fun getBranches(): LiveData<Resource<List<Branch>>> {
        return branches
    }

    override fun getRoles(): LiveData<Resource<List<Role>>> {
        return roles
    }

    override fun getPositions(): LiveData<Resource<List<Position>>> {
        return positions
    }

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>> {
        return updateStatus
    }
}
