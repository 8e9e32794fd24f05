/*
 * Connects an account repository to screen-facing LiveData and to stored preferences. Building the
 * object subscribes to seven repository streams. Each one is republished into one of this class's
 * ResultLiveData fields, either directly or through an action object. Request methods only forward
 * their arguments, so callers get any answer through those fields rather than a return value. The
 * other methods read or write Preferences, and isLoggedIn also fills SessionState.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

import app.core.ui.ResultLiveData
import app.network.api.AccountRepository
import app.network.api.Resource
import app.prefs.Preferences
import app.state.SessionState

import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.StatusResponse

/**
 * The getters return the public ResultLiveData fields typed as LiveData, so screens using
 * PositionApi only get a view they observe.
 */
class AuthenticationViewModel(
    private val authenticationDataSource: AccountRepository,
    val authenticationModel: SessionState,
    val localStorage: Preferences,
) : PositionApi {

    val loginResultLiveData = ResultLiveData<Resource<LoginResponse>?>()
    val saveStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val submitStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val resetStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val deleteStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()
    val updateStatusLiveData = ResultLiveData<Resource<StatusResponse>?>()
    /**
     * Unlike the status fields, its Resource type is non-null, matching the return type of
     * getLatestVersion.
     */
    val latestVersionLiveData = ResultLiveData<Resource<LatestVersion>>()

    init {

        // observeForever binds no lifecycle owner, so each observer in this block fires on every
        // emission from construction on; here logout status becomes the update status.
        authenticationDataSource.getLogoutStatus().observeForever { response ->
            updateStatusLiveData.value = response
        }

        // Profile status goes to PostBLoginAction, which writes it to deleteStatusLiveData; the
        // catch stops an exception from escaping into the repository LiveData's dispatch.
        authenticationDataSource.getProfileStatus().observeForever { response ->
            try {
            PostBLoginAction(this@AuthenticationViewModel, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Password status is exposed as the save status.
        authenticationDataSource.getPasswordStatus().observeForever { response ->
            saveStatusLiveData.value = response
        }

        // Sync status is exposed as the reset status.
        authenticationDataSource.getSyncStatus().observeForever { response ->
            resetStatusLiveData.value = response
        }

        // Version status is exposed as the submit status.
        authenticationDataSource.getVersionStatus().observeForever { response ->
            submitStatusLiveData.value = response
        }

        // The latest-version and login-result streams go to action objects under the same
        // catch-and-print guard.
        authenticationDataSource.getLatestVersion().observeForever { response ->
            try {
            ApplyLatestVersionAction(this@AuthenticationViewModel, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        authenticationDataSource.getLoginResult().observeForever { response ->
            try {
            ProcessLoginResponseAction(this@AuthenticationViewModel, response).invoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Forwards to the repository's changePassword; the outcome shows up only through the observed
     * streams.
     */
    override fun updatePassword(username: String, email: String) {
        authenticationDataSource.changePassword(username, email)
    }

    override fun getSaveStatus(): LiveData<Resource<StatusResponse>?> = saveStatusLiveData

    /**
     * An unset module list yields an empty list, so callers never receive null.
     */
    override fun getMaintenanceModules(): List<MaintenanceModule> = localStorage.maintenanceModules ?: emptyList()

    override fun getSavedLanguage(): String? = localStorage.language

    /**
     * Writes lang as the stored language that getSavedLanguage reads back; no token is written.
     */
    override fun setToken(lang: String) {
        localStorage.language = lang
    }

    /**
     * Logged in means both token and user role are stored. Example: a token is set and the role is
     * "": company and employee are copied into SessionState and the result is true. With a null
     * token it returns false and leaves SessionState alone. The !! assertions throw if the needed
     * company or employee is missing.
     */
    override fun isLoggedIn(): Boolean {
        if (localStorage.token != null && localStorage.userRole != null) {
            authenticationModel.setCompany(localStorage.company!!)
            if (localStorage.userRole == "") {
                authenticationModel.setEmployee(localStorage.employee!!)
            }
            return true
        }
        return false
    }

    /**
     * Sends fixed arguments to updateProfile and returns nothing; callers watch the exposed
     * LiveData for any answer.
     */
    override fun fetchLatestVersion() {
        authenticationDataSource.updateProfile("5.6.10.1", 50005696.toString(), "1", "1")
    }

    override fun getSubmitStatus(): LiveData<Resource<StatusResponse>?> = submitStatusLiveData

    override fun getDeleteStatus(): LiveData<Resource<StatusResponse>?> = deleteStatusLiveData

    override fun getUpdateStatus(): LiveData<Resource<StatusResponse>?> = updateStatusLiveData

    override fun setUserName(phoneNumber: String, verificationCode: String) {
        authenticationDataSource.verifyCode(phoneNumber, verificationCode)
    }

    override fun setCompanyInfo(userName: String, email: String) {
        authenticationDataSource.resetPassword(userName, email)
    }

    /**
     * Stores the telegram value, null included, and does nothing else.
     */
    override fun removeSession(telegram: String?) {
        localStorage.telegram = telegram
    }

    override fun registerUser(username: String, phoneNumber: String, uuid: String?) {
        authenticationDataSource.registerDevice(username, phoneNumber, uuid)
    }

    /**
     * Forwards to unregisterDevice with the three arguments in the same order.
     */
    override fun changePassword(username: String, password: String, uuid: String) {
        authenticationDataSource.unregisterDevice(username, password, uuid)
    }

    override fun clearCache(whatsApp: String?) {
        localStorage.whatsApp = whatsApp
    }

    override fun getLoginResult(): LiveData<Resource<LoginResponse>?> = loginResultLiveData

    override fun register(
        username: String,
        password: String,
        companyName: String,
        email: String,
        phoneNumber: String,
        telephoneNumber: String,
        fax: String,
        address: String,
        website: String?,
        picName: String
    ) {
        // All ten values, with website possibly null, go to updateSettings unchanged and in the
        // same order.
        authenticationDataSource.updateSettings(
            username,
            password,
            companyName,
            email,
            phoneNumber,
            telephoneNumber,
            fax,
            address,
            website,
            picName
        )

    }

    override fun getLatestVersion(): LiveData<Resource<LatestVersion>> = latestVersionLiveData

    override fun getResetStatus(): LiveData<Resource<StatusResponse>?> = resetStatusLiveData
}
