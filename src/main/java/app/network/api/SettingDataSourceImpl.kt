/*
 * Wraps ApiService requests for settings screens and hands each result back through observable
 * LiveData instead of return values. Every public method enqueues one Retrofit call. When the call
 * completes, its callback posts a Resource into one ResultLiveData: Resource(body) on a response,
 * or Resource(null, message) when the handler throws or the transport fails. Some results go
 * straight to public properties, while others go to private fields that are exposed under
 * different public names. So the link between a method, its endpoint and the property to observe
 * has to be read from the code; for example, inviteUser feeds companyUpdateStatus. A later call of
 * the same method replaces the earlier result in that property.
 */
package app.network.api

import androidx.lifecycle.LiveData
import app.core.ui.ResultLiveData
import app.util.AppLogger
import co.evnero.bosscompany.data.response.Branch
import co.evnero.bosscompany.data.response.Company
import co.evnero.bosscompany.data.response.Position
import co.evnero.bosscompany.data.response.Role
import co.evnero.bosscompany.data.response.StatusResponse
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Keeps one ResultLiveData per kind of request. Every one of them, public or private, is a
 * property initializer, so all exist once construction finishes. They are written only from
 * Retrofit callbacks, which cannot run before a method has been called.
 */
class SettingDataSourceImpl(private val apiService: ApiService) : CompanyRepository3 {
    /**
     * Callers read the result of this request through company, which is backed by updatedCompany.
     */
    override fun updateCompany(
        apiKey: String,
        userName: String,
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
        // The fifteen arguments are passed by position in the same order as the parameters. All of
        // them are Strings, so reordering either list compiles and silently sends values in the
        // wrong fields.
        apiService.updateCompanyProfile(
            apiKey, userName, companyName, phoneNumber2, fax, address, isAllowMultiClock,
            isSameBranch, isShowPhone, isAllowViewSystemFolder, autoApproveBudget, currencyId,
            outsideBranchDeviceID, picName, positionName
        )
            .enqueue(object : Callback<Company> {
                override fun onResponse(call: Call<Company>, response: Response<Company>) {
                    try {
                        // Under Retrofit, response.body() is null for a non-2xx HTTP status. An
                        // error status therefore reaches observers as a Resource with null data
                        // and no message; it does not go through the catch below.
                        updatedCompany.postValue(Resource(response.body()))

                        // gson.toJson on the Int status code just renders it as text, so 200
                        // becomes "200", followed by the raw HTTP reason phrase.
                        AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                            response.raw().code
                        ) + " " + response.raw().message)
                    } catch (e: Exception) {
                        // This branch runs only if the post or the logging above throws. If the
                        // success value is still pending when this error value is posted,
                        // postValue keeps only the last one, so observers see just the error.
                        e.printStackTrace()
                        updatedCompany.postValue(Resource(null, e.localizedMessage))
                        AppLogger.error(
                            "SettingDataSourceImpl getCompanyInformation() catch " +
                                    "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                        )
                    }
                }

                // Runs on network errors or when the response could not be converted. The
                // throwable's localizedMessage may itself be null, so observers can get a Resource
                // with neither data nor message.
                override fun onFailure(call: Call<Company>, t: Throwable) {
                    updatedCompany.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() onFailure " +
                                t.localizedMessage
                    )
                }
            })
    }

    /**
     * Sends processLogout with the key and a fixed second argument "1". Nothing is published to
     * any LiveData, so callers of this method get no observable result.
     */
    override fun deleteBranch(apiKey: String) {
        AppLogger.debug("SettingDataSourceImpl processLogout() called")
        apiService.processLogout(apiKey,"1").enqueue(LogoutCallback())
    }
    /**
     * Forwards the key, eleven template settings and two branch id lists to editEmployeeTemplate.
     * The StatusResponse goes to employeeTemplateStatus, which callers observe as activateStatus.
     */
    override fun addBranch(
        apiKey: String, isPhotoRequired: String, isSubAdmin: String,
        isClockingAllBranch: String, isNotifyClocking: String, isNotifyTrip: String,
        companyRoleID: String, clockBranches: List<String>, isAllowSelectedBranches: String,
        notAllowClockBranches: List<String>, isAllowClockingOutsideBranch: String,
        isAutoApproveClockingReq: String
    ) {
        // The arguments are positional, as in updateCompany. clockBranches and
        // notAllowClockBranches are both List<String>, so swapping them would still compile.
        apiService.editEmployeeTemplate(
            apiKey, isPhotoRequired, isSubAdmin, isClockingAllBranch, isNotifyClocking,
            isNotifyTrip, companyRoleID, clockBranches, isAllowSelectedBranches,
            notAllowClockBranches, isAllowClockingOutsideBranch, isAutoApproveClockingReq
        )
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        employeeTemplateStatus.postValue(Resource(response.body()))

                        // This log prefix names setEmployeeTemplate(), which is unlike the prefix
                        // most of the other callbacks here use.
                        AppLogger.debug("SettingDataSourceImpl setEmployeeTemplate() try onResponse " + gson.toJson(
                            response.raw().code
                        ) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        employeeTemplateStatus.postValue(Resource(null, e.localizedMessage))
                        AppLogger.error(
                            "SettingDataSourceImpl setEmployeeTemplate() catch " +
                                    "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    employeeTemplateStatus.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl setEmployeeTemplate() onFailure " + t.localizedMessage
                    )
                }
            })
    }
    /**
     * Sends the user name, the old password and both new-password values to changePassword. This
     * method does not compare password with password2 before sending. The result goes to
     * passwordStatus, which callers read as companyDetailsStatus.
     */
    override fun addPosition(
        apiKey: String,
        userName: String,
        oldPassword: String,
        password: String,
        password2: String
    ) {
        apiService.changePassword(apiKey, userName, oldPassword, password, password2)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        passwordStatus.postValue(Resource(response.body()))

                        // The prefix getCompanyInformation() appears in several methods here, so
                        // the log text alone does not identify which request produced a line.
                        AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                            response.raw().code
                        ) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        passwordStatus.postValue(Resource(null, e.localizedMessage))
                        AppLogger.error(
                            "SettingDataSourceImpl getCompanyInformation() catch " +
                                    "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    passwordStatus.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() onFailure " +
                                t.localizedMessage
                    )
                }
            })
    }
    /**
     * Calls getReferralList and posts the list of Company directly on the public companies
     * property. A null body, as on an HTTP error, arrives as null data, which observers must tell
     * apart from an empty list.
     */
    override fun deletePosition(apiKey: String) {
        apiService.getReferralList(apiKey).enqueue(object : Callback<List<Company>> {
            override fun onResponse(call: Call<List<Company>>, response: Response<List<Company>>) {
                try {
                    companies.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    companies.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<List<Company>>, t: Throwable) {
                companies.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getCompanyInformation() onFailure " +
                            t.localizedMessage
                )
            }
        })    }
    /**
     * Calls getQrCode and posts its StatusResponse to deactivateStatus, which callers observe as
     * deleteUserStatus.
     */
    override fun deleteRole(apiKey: String) {
        apiService.getQrCode(apiKey).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    deactivateStatus.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    deactivateStatus.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                deactivateStatus.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getCompanyInformation() onFailure " +
                            t.localizedMessage
                )
            }
        })
    }
    /**
     * Holds the result of activateUser. Although it is declared between methods, it is still a
     * property initializer, so it runs during construction before any callback can write to it.
     */
    override val branches = ResultLiveData<Resource<List<Branch>?>>()
    /**
     * Calls getEmployeeTemplate and posts the StatusResponse to confirmStatus, which callers
     * observe as deleteStatus.
     */
    override fun deleteCompany(apiKey: String) {
        apiService.getEmployeeTemplate(apiKey)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        confirmStatus.postValue(Resource(response.body()))

                        AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                            response.raw().code
                        ) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        confirmStatus.postValue(Resource(null, e.localizedMessage))
                        AppLogger.error(
                            "SettingDataSourceImpl getCompanyInformation() catch " +
                                    "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    confirmStatus.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() onFailure " +
                                t.localizedMessage
                    )
                }
            })    }
    /**
     * This is a custom getter, not an initializer. usernameStatus is declared further down, so an
     * initializer here would run before that field is assigned and would capture null. The other
     * aliasing properties below depend on the same pattern.
     */
    override val companyUpdateStatus: LiveData<Resource<StatusResponse?>>
        get() = usernameStatus
    /**
     * Filled only by deactivateUser.
     */
    override val positions = ResultLiveData<Resource<List<Position>?>>()

    /**
     * Filled only by assignPosition.
     */
    override val roles = ResultLiveData<Resource<List<Role>?>>()
    /**
     * Loads getBranches and posts the possibly null list on branches. Its log lines use the prefix
     * getBranch().
     */
    override fun activateUser(apiKey: String) {
        apiService.getBranches(apiKey).enqueue(object : Callback<List<Branch>?> {
            override fun onResponse(
                call: Call<List<Branch>?>,
                response: Response<List<Branch>?>
            ) {
                try {

                    branches.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getBranch() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    branches.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getBranch() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )

                }
            }

            override fun onFailure(call: Call<List<Branch>?>, t: Throwable) {
                branches.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getBranch() onFailure " +
                            t.localizedMessage
                )

            }
        })    }
    /**
     * Takes a nullable key and passes it to getPositions unchanged. This method writes no log
     * lines, so a failure shows up only as the message in the Resource posted on positions, plus a
     * printed stack trace if the handler throws.
     */
    override fun deactivateUser(apiKey: String?) {
        apiService.getPositions(apiKey).enqueue(object : Callback<List<Position>?> {
            override fun onResponse(
                call: Call<List<Position>?>,
                response: Response<List<Position>?>
            ) {
                try {
                    positions.postValue(Resource(response.body()))
                } catch (e: Exception) {
                    e.printStackTrace()
                    positions.postValue(Resource(null, e.localizedMessage))
                }
            }

            override fun onFailure(call: Call<List<Position>?>, t: Throwable) {
                positions.postValue(Resource(null, t.localizedMessage))
            }
        })    }
    /**
     * Sends the email to updateEmail. The result goes to emailStatus, which callers observe as
     * companyRemoveStatus.
     */
    override fun assignRole(apiKey: String, email: String) {
        apiService.updateEmail(apiKey, email).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(
                call: Call<StatusResponse>,
                response: Response<StatusResponse>
            ) {
                try {
                    emailStatus.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    emailStatus.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                emailStatus.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getCompanyInformation() onFailure " +
                            t.localizedMessage
                )
            }
        })    }
    /**
     * Returns phoneStatus, which is filled by addUser.
     */
    override val companyAddStatus: LiveData<Resource<StatusResponse?>>
        get() = phoneStatus
    /**
     * Returns verifyCodeStatus, which is filled by createCompany.
     */
    override val companyVerifyStatus: LiveData<Resource<StatusResponse?>>
        get() = verifyCodeStatus
    /**
     * Requests getCompanyRoles for the given key and username and posts the list on roles, logging
     * under the prefix getRoleList().
     */
    override fun assignPosition(apiKey: String, username: String) {
        apiService.getCompanyRoles(apiKey,username).enqueue(object : Callback<List<Role>?> {
            override fun onResponse(
                call: Call<List<Role>?>,
                response: Response<List<Role>?>
            ) {
                try {

                    roles.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getRoleList() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    roles.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getRoleList() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<List<Role>?>, t: Throwable) {
                roles.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getRoleList() onFailure " +
                            t.localizedMessage
                )
            }
        })    }
    /**
     * This is the only request in this class that sends no API key; sendEmailVerification receives
     * just the username and email. The status lands in usernameStatus and reaches callers through
     * companyUpdateStatus.
     */
    override fun inviteUser(username: String, email: String) {
        apiService.sendEmailVerification(username, email).enqueue(object : Callback<StatusResponse?> {
            override fun onResponse(
                call: Call<StatusResponse?>,
                response: Response<StatusResponse?>
            ) {
                try {
                    usernameStatus.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    usernameStatus.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
                usernameStatus.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getCompanyInformation() onFailure " +
                            t.localizedMessage
                )
            }
        })    }
    /**
     * Sends the key, username and phone number to checkPhoneNumber2. The status goes to
     * phoneStatus, which callers observe as companyAddStatus.
     */
    override fun addUser(apiKey: String, username: String, phoneNumber: String) {
        apiService.checkPhoneNumber2(apiKey, username, phoneNumber)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {
                        phoneStatus.postValue(Resource(response.body()))

                        AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                            response.raw().code
                        ) + " " + response.raw().message)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        phoneStatus.postValue(Resource(null, e.localizedMessage))
                        AppLogger.error(
                            "SettingDataSourceImpl getCompanyInformation() catch " +
                                    "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                        )
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    phoneStatus.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() onFailure " +
                                t.localizedMessage
                    )
                }
            })
    }



    /**
     * Returns emailStatus, which is filled by assignRole.
     */
    override val companyRemoveStatus: LiveData<Resource<StatusResponse?>>
        get() = emailStatus
    /**
     * Returns confirmStatus, which is filled by deleteCompany.
     */
    override val deleteStatus: LiveData<Resource<StatusResponse?>>
        get() = confirmStatus
    /**
     * Returns updatedCompany, which carries only the result of updateCompany.
     */
    override val company: LiveData<Resource<Company?>>
        get() = updatedCompany
    /**
     * Returns passwordStatus, which is filled by addPosition.
     */
    override val companyDetailsStatus: LiveData<Resource<StatusResponse?>>
        get() = passwordStatus
    /**
     * Filled by deleteUser through getCompanyInformation. This is a separate stream from company,
     * so a successful updateCompany does not refresh it.
     */
    override val companyDetails = ResultLiveData<Resource<Company?>>()
    /**
     * Filled by deletePosition through getReferralList.
     */
    override val companies = ResultLiveData<Resource<List<Company>?>>()

    /**
     * Fetches getCompanyInformation and posts the possibly null Company on companyDetails.
     */
    override fun deleteUser(apiKey: String) {
        apiService.getCompanyInformation(apiKey).enqueue(object : Callback<Company?> {
            override fun onResponse(
                call: Call<Company?>,
                response: Response<Company?>
            ) {
                try {

                    companyDetails.postValue(Resource(response.body()))

                    AppLogger.debug("SettingDataSourceImpl getCompanyInformation() try onResponse " + gson.toJson(
                        response.raw().code
                    ) + " " + response.raw().message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    companyDetails.postValue(Resource(null, e.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl getCompanyInformation() catch " +
                                "onResponse " + gson.toJson(response.raw().code) + ' ' + e
                    )
                }
            }

            override fun onFailure(call: Call<Company?>, t: Throwable) {
                companyDetails.postValue(Resource(null, t.localizedMessage))
                AppLogger.error(
                    "SettingDataSourceImpl getCompanyInformation() onFailure " +
                            t.localizedMessage
                )
            }
        })    }
    /**
     * Returns deactivateStatus, which is filled by deleteRole.
     */
    override val deleteUserStatus: LiveData<Resource<StatusResponse?>>
        get() = deactivateStatus
    /**
     * Returns employeeTemplateStatus, which is filled by addBranch.
     */
    override val activateStatus: LiveData<Resource<StatusResponse?>>
        get() = employeeTemplateStatus

    /**
     * Submits the phone number and verification code through verifyPhoneCodeWithApiKey. The result
     * goes to verifyCodeStatus, which callers read as companyVerifyStatus. Only the call itself
     * and transport failures are logged; responses are not.
     */
    override fun createCompany(apiKey: String, phoneNumber: String, verificationCode: String) {
        AppLogger.debug("SettingDataSourceImpl verifyCode() called")
        apiService.verifyPhoneCodeWithApiKey(apiKey, phoneNumber, verificationCode)
            .enqueue(object : Callback<StatusResponse> {
                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    try {

                        verifyCodeStatus.postValue(Resource(response.body()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        verifyCodeStatus.postValue(Resource(null, e.localizedMessage))
                    }
                }

                override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                    verifyCodeStatus.postValue(Resource(null, t.localizedMessage))
                    AppLogger.error(
                        "SettingDataSourceImpl verifyCode() onFailure " +
                                t.localizedMessage
                    )

                }
            })
    }

    /**
     * These private fields back the aliasing getters above. Because the getters are typed as
     * LiveData, whose postValue is not public, callers can only observe these values, and only
     * this class's callbacks write them.
     */
    private val passwordStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val emailStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val usernameStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val phoneStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val deactivateStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val confirmStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val employeeTemplateStatus = ResultLiveData<Resource<StatusResponse?>>()
    private val updatedCompany = ResultLiveData<Resource<Company?>>()
    private val verifyCodeStatus = ResultLiveData<Resource<StatusResponse?>>()
    /**
     * This single Gson instance is shared by every callback and is used only to turn status codes
     * into log text.
     */
    private var gson = Gson()

    // The logout result is ignored; only failures are logged.
    private class LogoutCallback : Callback<StatusResponse?> {
        override fun onResponse(
            call: Call<StatusResponse?>,
            response: Response<StatusResponse?>
        ) {

        }

        // Nothing is posted anywhere, so this printed stack trace and the error log are the only
        // record of a failed logout.
        override fun onFailure(call: Call<StatusResponse?>, t: Throwable) {
            t.printStackTrace()
            AppLogger.error(
                "SettingDataSourceImpl processLogout() onFailure " +
                        t.localizedMessage
            )
        }
    }
}
