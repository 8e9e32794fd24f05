/*
 * Declares account operations in two halves: action methods that take an API key or OTA plus form
 * values and return nothing, and getters that hand out LiveData of Resource results. Because every
 * action returns Unit, a caller learns an outcome by observing one of those getters.
 */
package app.network.api

import androidx.lifecycle.LiveData
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.StatusResponse

interface AccountRepository {
    fun verifyCode(apiKey: String, code: String)
    fun resetPassword(OTA: String, password: String)
    /**
     * googleClientID is the only nullable argument here, so every other settings value must be
     * supplied as a non-null string.
     */
    fun updateSettings(
        apiKey: String,
        calendarSelection: String,
        dropboxToken: String,
        googleAuthConfirm: String,
        googleAuthFile: String,
        googleAuthName: String,
        googleAuthPrivateKey: String,
        googleAuthPrivatePEM: String,
        googleClientID: String?,
        googleRefreshToken: String
    )

    /**
     * deviceType may be null here, while unregisterDevice requires a non-null deviceType.
     */
    fun registerDevice(apiKey: String, registrationID: String, deviceType: String?)
    fun getLoginResult(): LiveData<Resource<LoginResponse>>
    fun getPasswordStatus(): LiveData<Resource<StatusResponse>>
    fun getLogoutStatus(): LiveData<Resource<StatusResponse>>
    fun getProfileStatus(): LiveData<Resource<StatusResponse>>
    fun updateProfile(
        apiKey: String,
        AMFirst: String,
        AMLast: String,
        calendar: String
    )

    fun changePassword(
        OTA: String,
        currentPassword: String
    )

    fun unregisterDevice(OTA: String, calendarSelection: String, deviceType: String)
    fun getLatestVersion(): LiveData<Resource<LatestVersion>>
    fun getVersionStatus(): LiveData<Resource<StatusResponse>>
    fun getSyncStatus(): LiveData<Resource<StatusResponse>>
}
