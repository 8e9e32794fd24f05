/*
 * Lazily exposes delete and update status from the repository and forwards two calls unchanged,
 * checkPhoneNumber to registerUser and verifyCode to setUserName, returning whatever those return.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class SessionViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val userData by lazy { authenticationRepository.getDeleteStatus() }

    val sessionData by lazy { authenticationRepository.getUpdateStatus() }

    fun checkPhoneNumber(username: String, phoneNumber: String, referralUsername: String) =
        authenticationRepository.registerUser(username, phoneNumber, referralUsername)

    fun verifyCode(phoneNumber: String, verificationCode: String) =
        authenticationRepository.setUserName(phoneNumber, verificationCode)
}
