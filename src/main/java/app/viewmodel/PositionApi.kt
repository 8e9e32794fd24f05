/*
 * Contract for login, account and app-version work. Command methods return Unit, and the LiveData
 * getters expose outcomes as Resource values. Callers observe a getter and trigger work through a
 * command.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.StatusResponse

interface PositionApi {
    fun getSavedLanguage(): String?
    fun setToken(lang: String)
    /**
     * These status streams allow a null Resource, so observers must handle a null emission.
     */
    fun getLoginResult(): LiveData<Resource<LoginResponse>?>
    fun getSaveStatus(): LiveData<Resource<StatusResponse>?>
    fun getSubmitStatus(): LiveData<Resource<StatusResponse>?>
    fun getDeleteStatus(): LiveData<Resource<StatusResponse>?>
    fun getUpdateStatus(): LiveData<Resource<StatusResponse>?>
    fun getResetStatus(): LiveData<Resource<StatusResponse>?>
    /**
     * Unlike the status getters, its Resource is non-null.
     */
    fun getLatestVersion(): LiveData<Resource<LatestVersion>>
    /**
     * Returns a list synchronously rather than through LiveData.
     */
    fun getMaintenanceModules(): List<MaintenanceModule>
    fun setUserName(phoneNumber: String, verificationCode: String)
    fun setCompanyInfo(userName: String, email: String)
    fun removeSession(telegram: String?)
    fun changePassword(username: String, password: String, uuid: String)
    fun clearCache(whatsApp: String?)
    /**
     * Only website is nullable; every other registration field must be supplied.
     */
    fun register(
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
    )
    fun isLoggedIn(): Boolean
    fun fetchLatestVersion()
    fun registerUser(username: String, phoneNumber: String, uuid: String?)
    fun updatePassword(username: String, email: String)
}
