package app.viewmodel

import androidx.lifecycle.LiveData
import app.network.api.Resource
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.MaintenanceModule
import co.evnero.bosscompany.data.response.StatusResponse

interface PositionApi {
    var token: String?
    val loginResult: LiveData<Resource<LoginResponse>>
    val registerResult: LiveData<Resource<StatusResponse>>
    val updatePasswordResult: LiveData<Resource<StatusResponse>>
    val resetPasswordResult: LiveData<Resource<StatusResponse>>
    val changePasswordResult: LiveData<Resource<StatusResponse>>
    val registerUserResult: LiveData<Resource<StatusResponse>>
    val latestVersionResult: LiveData<Resource<LatestVersion>>
    val maintenanceModulesResult: MutableList<MaintenanceModule>
    fun setUserName(userName: String, displayName: String)
    fun setCompanyInfo(companyName: String, companyCode: String)
    fun removeSession(function: String)
    fun changePassword(
            oldPassword: String,
            newPassword: String,
            confirmPassword: String
    )
    fun clearCache(userName: String)
    fun register(
            email: String,
            password: String,
            confirmPassword: String,
            fullName: String,
            phoneNumber: String,
            divisionName: String,
            positionName: String,
            branchName: String,
            gender: String,
            companyCode: String
    )
    fun isLoggedIn(): Boolean
    fun logout()
    fun registerUser(userName: String, functionId: String, companyCode: String)
    fun updatePassword(key: String, string: String)
}
