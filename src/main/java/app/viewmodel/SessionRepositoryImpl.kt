/*
 * Mirrors company, session and home data into this class's own observable holders and turns caller
 * requests into calls on the company data source. The constructor attaches forever observers to
 * the data source, the session state and the home state, and each observer copies its emission
 * into a matching holder, so callers only need to watch this class. Request methods use the stored
 * token as the company key and the stored user role to choose between the company user's name and
 * the employee's. They return nothing, so callers read outcomes from the holders.
 */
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

    /**
     * Within this class, these holders are written only by the init observers, and several are fed
     * by a data-source stream with a different name; for example, deleteStatus feeds rejectStatus.
     */
    override val companies = ResultLiveData<Resource<List<Company>>>()
    override val company = ResultLiveData<Company>()
    override val employee = ResultLiveData<Employee>()
    override val createStatus = ResultLiveData<Resource<StatusResponse>>()
    override val approveStatus = ResultLiveData<Resource<StatusResponse>>()
    override val rejectStatus = ResultLiveData<Resource<StatusResponse>>()
    override val deleteStatus = ResultLiveData<Resource<StatusResponse>>()
    override val homeData = ResultLiveData<HomeData>()
    override val saveStatus = ResultLiveData<Resource<StatusResponse>>()
    override val uploadStatus = ResultLiveData<Resource<StatusResponse>>()
    override val leaveStatus = ResultLiveData<Resource<StatusResponse>>()
    override val companyInfo = ResultLiveData<Resource<Company>>()
    override val companyDetail = ResultLiveData<Resource<Company>>()
    override val branches = ResultLiveData<Resource<List<Branch>>>()
    override val roles = ResultLiveData<Resource<List<Role>>>()
    override val positions = ResultLiveData<Resource<List<Position>>>()
    override val updateStatus = ResultLiveData<Resource<StatusResponse>>()

    // The holders above exist before the observers, which may fire at once; failures inside an
    // action are only printed.
    init {
        // Both companyDetails here and company below run SetCompanyAction with the emission, but
        // only company first copies it into companyDetail.
        settingDataSource.companyDetails.observeForever {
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
        settingDataSource.company.observeForever {
            // The detail holder is written before SetCompanyAction runs, so if the action throws,
            // companyDetail keeps the new value and the catch only prints.
            val action = { companyDetail.value = it as Resource<Company>; SetCompanyAction(this, it)() }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The stream-to-holder pairs are: deleteStatus to rejectStatus, deleteUserStatus to
        // uploadStatus, companyAddStatus to deleteStatus, activateStatus to leaveStatus and
        // companyRemoveStatus to approveStatus. Keep these pairs intact when renaming anything.
        settingDataSource.deleteStatus.observeForever {
            val action = { rejectStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.deleteUserStatus.observeForever {
            val action = { uploadStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.companyAddStatus.observeForever {
            val action = { deleteStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.activateStatus.observeForever {
            val action = { leaveStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.companyRemoveStatus.observeForever {
            val action = { approveStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.companies.observeForever {
            val action = { companies.value = it as Resource<List<Company>> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // companyDetailsStatus feeds createStatus, companyUpdateStatus feeds saveStatus and
        // companyVerifyStatus feeds updateStatus.
        settingDataSource.companyDetailsStatus.observeForever {
            val action = { createStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.companyUpdateStatus.observeForever {
            val action = { saveStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.companyVerifyStatus.observeForever {
            val action = { updateStatus.value = it as Resource<StatusResponse> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.branches.observeForever {
            val action = { branches.value = it as Resource<List<Branch>> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.roles.observeForever {
            val action = { roles.value = it as Resource<List<Role>> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        settingDataSource.positions.observeForever {
            val action = { positions.value = it as Resource<List<Position>> }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // These three observers copy session and home values without a cast, since the source live
        // data already has the holder's type.
        authenticationModel.companyLiveData().observeForever {
            val action = { company.value = it }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        authenticationModel.employeeLiveData().observeForever {
            val action = { employee.value = it }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        homeModel.homeLiveData().observeForever {
            val action = { homeData.value = it }
            try {
                action()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // The calling company's key: the token saved at login
    val selectedCompanyId: String?
        get() = localStorage.token

    /**
     * Clears only the in-memory state (home data, company, employee and both lead lists are set to
     * null) and leaves the stored preferences untouched; resetState is the method that clears
     * preferences.
     */
    override fun clearSession() {
        homeModel.setHomeData(null)
        authenticationModel.setCompany(null)
        authenticationModel.setEmployee(null)
        crmModel.setLeadIndustries(null)
        crmModel.setLeadList(null)
    }

    /**
     * The token must be read before clearPreferences, because selectedCompanyId reads it from
     * those same preferences.
     */
    override fun resetState() {
        selectedCompanyId?.let { settingDataSource.deleteBranch(it) }
        localStorage.clearPreferences()
    }

    /**
     * Without a token nothing is sent; a missing company or user name is sent as an empty name.
     */
    override fun updatePhoneNumber(phoneNumber: String) {
        val companyId = selectedCompanyId ?: return
        val userName = company.value?.userName ?: ""
        settingDataSource.addUser(companyId, userName, phoneNumber)
    }

    /**
     * Delegates unchanged to updatePhoneNumber, so the argument ends in the same addUser call.
     */
    override fun getInventoryList(phoneNumber: String) = updatePhoneNumber(phoneNumber)

    /**
     * Only stores the language in preferences and makes no request; apiKey reads this same value
     * back.
     */
    override fun loadPositions(lang: String) {
        localStorage.language = lang
    }

    /**
     * Returns without sending when the token or the role is missing. An empty role takes the user
     * name from the company holder, and any other role takes it from the employee holder; the !!
     * assertions throw if that holder or its user name is null.
     */
    override fun updatePosition(oldPassword: String, password: String, password2: String) {
        val companyId = selectedCompanyId ?: return
        val userType = checkUserType() ?: return

        if (userType == "") {
            val userN = company.value!!.userName!!
            settingDataSource.addPosition(companyId, userN, oldPassword, password, password2)
        } else {
            val userN = employee.value!!.userName!!
            settingDataSource.addPosition(companyId, userN, oldPassword, password, password2)
        }
    }

    /**
     * The token only gates the call and is not passed on; the user name comes from getUserName2,
     * or is empty when that returns null.
     */
    override fun updateUserEmail(email: String) {
        if (selectedCompanyId != null) {
            settingDataSource.inviteUser(getUserName2() ?: "", email)
        }
    }

    override fun updateCompanySettings(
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
        // Unlike the guarded methods, a missing token is sent here as an empty company id, and all
        // other arguments pass through in order.
        val companyId = selectedCompanyId ?: ""
        settingDataSource.addBranch(companyId, isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking, isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches, notAllowClockBranches, isAllowClockingOutsideBranch, isAutoApproveClockingReq)
    }

    override fun clearCache() {
        // Also sends an empty id when no token is stored.
        val companyId = selectedCompanyId ?: ""
        settingDataSource.deleteCompany(companyId)
    }

    override fun updateEmail(email: String) {
        selectedCompanyId?.let { settingDataSource.assignRole(it, email) }
    }

    /**
     * refreshEmployees, getAccountReferrals and refreshCompanies all end in this deletePosition
     * call, which is skipped when no token is stored.
     */
    override fun refreshEmployees() {
        selectedCompanyId?.let { settingDataSource.deletePosition(it) }
    }

    /**
     * Also reached through getCompanyProfile, getAllCompanyRoles and getPhoneVerifyAndEmailVerify.
     * loadRoles makes the same deleteUser call but skips it without a token, while this method
     * sends an empty id.
     */
    override fun refreshCompany() {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.deleteUser(companyId)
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
        // Because let is inline, the return on the next line leaves updateCompany itself, so a
        // missing role sends nothing.
        selectedCompanyId?.let { companyId ->
            val userType = checkUserType() ?: return
            // An empty role sends the company user's name together with picName and positionName;
            // any other role sends the employee's name with both of those blanked.
            if (userType == "") {
                val userName = company.value!!.userName!!
                settingDataSource.updateCompany(companyId, userName, companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyId, outsideBranchDeviceID, picName, positionName)
            } else {
                val userName = employee.value!!.userName!!
                settingDataSource.updateCompany(companyId, userName, companyName, phoneNumber2, fax, address, isAllowMultiClock, isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyId, outsideBranchDeviceID, "", "")
            }
        }
    }

    /**
     * Also reached through getAllActiveBranches; loadEmployees makes the same activateUser call
     * and follows it with deleteRole.
     */
    override fun logout() {
        selectedCompanyId?.let { settingDataSource.activateUser(it) }
    }

    /**
     * Sends an empty id when no token is stored; getPhoneVerifyAndEmailVerify calls this method
     * after refreshCompany.
     */
    fun refreshHomeData() {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.deactivateUser(companyId)
    }

    override fun loadRoles() {
        selectedCompanyId?.let { settingDataSource.deleteUser(it) }
    }

    /**
     * The stored token, or an empty id when there is none, is passed ahead of the phone number and
     * the verification code.
     */
    override fun login(phoneNumber: String, verificationCode: String) {
        val companyId = selectedCompanyId ?: ""
        settingDataSource.createCompany(companyId, phoneNumber, verificationCode)
    }

    override fun sync() {
        val companyId = selectedCompanyId ?: ""
        // The name comes from preferences through getUserName2 and becomes empty when absent.
        val username = getUserName2()
        settingDataSource.assignPosition(companyId, username ?: "")
    }

    /**
     * Reads from the stored preferences, not from the live holders. An empty role returns the
     * stored employee's name, and any other role, including none, returns the stored company's
     * name. updatePosition and updateCompany pair the roles the opposite way, using the holders.
     */
    override fun getUserName2(): String? {
        if (checkUserType() == "") {
            return localStorage.employee?.userName
        }
        return localStorage.company?.userName
    }

    /**
     * Returns the language that loadPositions stored.
     */
    override val apiKey: String?
        get() = localStorage.language

    /**
     * The device's default zone id, for example "Europe/Berlin", which is read fresh on each
     * access.
     */
    override val timeZone: String?
        get() = java.util.TimeZone.getDefault().id

    override val currentCompany: Company?
        get() = localStorage.company

    /**
     * Returns the stored user role, the same preference that checkUserType, companyCode and
     * getRole read; only companyCode and getRole turn a null into "".
     */
    override val sessionToken: String?
        get() = localStorage.userRole

    fun checkUserType(): String? {
        return localStorage.userRole
    }

    /**
     * Falls back to an empty list when no modules are stored.
     */
    override val maintenanceModules: List<MaintenanceModule>
        get() = localStorage.maintenanceModules ?: emptyList()

    override val companyCode: String
        get() = localStorage.userRole ?: ""

    /**
     * Taken from the stored company, separate from selectedCompanyId, which is the token; it is
     * empty when no company is stored.
     */
    override val companyId: String
        get() = localStorage.company?.companyID?.toString() ?: ""

    /**
     * The stored employee's number, empty when no employee is stored; getAccountId returns the
     * same value.
     */
    override fun getEmployeeId(): String = localStorage.employee?.employeeNo ?: ""

    override fun getAccountId(): String = getEmployeeId()

    override fun getRole(): String = localStorage.userRole ?: ""

    /**
     * Returns the holder itself, so callers observe the company values mirrored from the session
     * state.
     */
    override fun getMainCompanyOffline(): LiveData<Company> = company

    override fun getEmployeeOffline(): LiveData<Employee> = employee

    /**
     * Sends deleteUser first and deactivateUser second, each with an empty id when no token is
     * stored.
     */
    override fun getPhoneVerifyAndEmailVerify() {
        refreshCompany()
        refreshHomeData()
    }

    override fun getCompanyProfile() = refreshCompany()

    override fun getAccountReferrals() = refreshEmployees()

    override fun refreshCompanies() = refreshEmployees()

    override fun getAllCompanyRoles() = refreshCompany()

    override fun getAllActiveBranches() = logout()

    /**
     * Nothing is sent without a token; otherwise activateUser runs before deleteRole.
     */
    override fun loadEmployees() {
        val companyId = selectedCompanyId ?: return
        settingDataSource.activateUser(companyId)
        settingDataSource.deleteRole(companyId)
    }

















}
