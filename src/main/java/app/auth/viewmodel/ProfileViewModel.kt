/*
 * Lazily exposes the repository's delete status and forwards checkPhoneNumber arguments unchanged
 * to registerUser, returning its result.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class ProfileViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val status by lazy { authenticationRepository.getDeleteStatus() }

    fun checkPhoneNumber(username: String, phoneNumber: String, referralUsername: String) =
        authenticationRepository.registerUser(username, phoneNumber, referralUsername)
}
