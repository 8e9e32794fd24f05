/*
 * Turns account-related ApiService calls into observable results. Each trigger method queues one
 * asynchronous Retrofit call and writes the outcome into a private ResultLiveData, and a paired
 * getter returns that same holder. The pairs are getLoginResult/unregisterDevice,
 * getLatestVersion/updateProfile, getProfileStatus/registerDevice, getSyncStatus/updateSettings,
 * getVersionStatus/changePassword, getPasswordStatus/resetPassword and getLogoutStatus/verifyCode.
 * On success the holder gets a Resource built from the response body. When a callback throws or
 * the call fails, it gets Resource(null, message).
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import co.evnero.bosscompany.data.response.LatestVersion
import co.evnero.bosscompany.data.response.LoginResponse
import co.evnero.bosscompany.data.response.StatusResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each holder is created once with the instance and reused for every call. A new call's outcome
 * replaces the previous one, and overlapping calls of the same kind are published in whatever
 * order their responses arrive.
 */
class AuthRepositoryImpl(
    private val apiService: ApiService
): AccountRepository {

    /* ********************************************************************************************
     * Login
     * ********************************************************************************************/
    private val loginResult = ResultLiveData<Resource<LoginResponse>>()
    /**
     * Returns the holder that unregisterDevice fills. It hands out the same instance every time,
     * so an observer attached once sees every later login outcome.
     */
    override fun getLoginResult(): LiveData<Resource<LoginResponse>> {
        return loginResult
    }

    /**
     * Returns latestVersionResult, which updateProfile fills. The field is declared lower in the
     * class, but all property initializers run during construction, so it is set before any method
     * can be called.
     */
    override fun getLatestVersion(): LiveData<Resource<LatestVersion>> {
        return latestVersionResult
    }

    /**
     * Sends username, phone number and the optional uuid through checkPhoneNumber, then returns at
     * once. The StatusResponse later lands on addUserResult, which is read through
     * getProfileStatus.
     */
    override fun registerDevice(username: String, phoneNumber: String, uuid: String?) {
        apiService.checkPhoneNumber(username, phoneNumber, uuid).enqueue(object : Callback<StatusResponse> {
            // Retrofit on Android runs these callbacks on the main thread, which is why the
            // holder's value can be assigned directly rather than posted.
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                // Retrofit also routes non-2xx responses here, with body() returning null. So an
                // HTTP error reaches observers as a Resource built from null with no message.
                try {
                    addUserResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    // Any exception while building or assigning the Resource is printed and then
                    // turned into Resource(null, its message), so the callback does not throw.
                    ex.printStackTrace()
                    addUserResult.value = Resource(null, ex.localizedMessage)
                }
            }

            // Retrofit calls this for transport errors and for bodies it cannot convert. Only the
            // Throwable's localized message is kept.
            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                addUserResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * Calls processLogin with the fixed type "1" and publishes the LoginResponse on loginResult,
     * the holder returned by getLoginResult. Here uuid is non-null, unlike in registerDevice.
     */
    override fun unregisterDevice(username: String, password: String, uuid: String) {
        apiService.processLogin(username, password, uuid, type = "1").enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                try {
                    loginResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    loginResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                loginResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Register New User Account
     * ********************************************************************************************/
    private val registerResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * The return type is inferred as ResultLiveData itself, so callers holding this class directly
     * see the concrete holder rather than plain LiveData.
     */
    override fun getSyncStatus() = registerResult

    override fun updateSettings(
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
        // The ten fields are forwarded positionally to registerCompany, and only website may be
        // null. Nine are plain Strings, so a swapped argument still compiles; the order must match
        // the ApiService declaration.
        apiService.registerCompany(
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
        ).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    registerResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    registerResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                registerResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Check Email
     * ********************************************************************************************/
    private val checkEmailResult = ResultLiveData<Resource<StatusResponse>>()
    /**
     * Returns checkEmailResult, which changePassword below fills.
     */
    override fun getVersionStatus() = checkEmailResult
    /**
     * Sends username and email through forgotPassword. The StatusResponse or error message lands
     * on checkEmailResult.
     */
    override fun changePassword(username: String, email: String) {
        apiService.forgotPassword(username, email).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    checkEmailResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    checkEmailResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                checkEmailResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /* ********************************************************************************************
     * Send Email Verification
     * ********************************************************************************************/
    private val requestResetResult = ResultLiveData<Resource<StatusResponse>>()
    override fun getPasswordStatus() = requestResetResult
    /**
     * Sends user name and email through sendEmailVerification. The outcome goes to
     * requestResetResult, which getPasswordStatus returns.
     */
    override fun resetPassword(userName: String, email: String) {
        apiService.sendEmailVerification(userName, email).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    requestResetResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    requestResetResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                requestResetResult.value = Resource(null, t.localizedMessage)
            }
        })
    }

    /**
     * This holder for registerDevice is declared after its use above. That is fine because it is
     * initialized together with the instance, before any method runs.
     */
    private val addUserResult = ResultLiveData<Resource<StatusResponse>>()
    override fun getProfileStatus() = addUserResult

    /* ********************************************************************************************
     * Verify Verification Code
     * ********************************************************************************************/
    private val verifyCodeResult = ResultLiveData<Resource<StatusResponse>>()
    override fun getLogoutStatus() = verifyCodeResult
    /**
     * Sends the phone number and code through verifyPhoneCode. The StatusResponse goes to
     * verifyCodeResult, which is exposed through getLogoutStatus.
     */
    override fun verifyCode(phoneNumber: String, verificationCode: String) {
        apiService.verifyPhoneCode(phoneNumber, verificationCode).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    verifyCodeResult.value = Resource(response.body())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    verifyCodeResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                verifyCodeResult.value = Resource(null, t.localizedMessage)
            }
        })
    }
    /* ********************************************************************************************
     * Check Latest Version
     * ********************************************************************************************/
    private val latestVersionResult = ResultLiveData<Resource<LatestVersion>>()
    override fun updateProfile(
        versionName: String,
        versionCode: String,
        isAndroid: String,
        isCompanyApp: String
    ) {
        // Version name, version code and the two flag strings are forwarded in this order. The
        // flags are Strings, so the caller must supply the exact text the service expects.
        apiService.checkLatestVersion(
            versionName,
            versionCode,
            isAndroid,
            isCompanyApp).enqueue(object :
            Callback<LatestVersion> {
            override fun onResponse(
                call: Call<LatestVersion>,
                response: Response<LatestVersion>
            ) {
                try {
                    // The LatestVersion body is stored as is and is null on a non-2xx status, so
                    // observers need to check for missing data before reading version fields.
                    latestVersionResult.value = Resource(response.body())
                } catch(ex:Exception) {
                    ex.printStackTrace()
                    latestVersionResult.value = Resource(null, ex.localizedMessage)
                }
            }

            override fun onFailure(call: Call<LatestVersion>, t: Throwable) {
                latestVersionResult.value = Resource(null, t.localizedMessage)
            }

        })
    }
}
