/*
 * Exposes submit status and login result from the repository, each wrapped with newValuesOnly and
 * created only on first access.
 */
package app.auth.ui

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.PositionApi

class PasswordResetViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {
    val userValue by lazy { authenticationRepository.getSubmitStatus().newValuesOnly() }
    val tokenValue by lazy { authenticationRepository.getLoginResult().newValuesOnly() }
}
