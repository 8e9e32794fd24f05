package app.auth.ui

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class PasswordResetViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {
    val userValue by lazy { authenticationRepository.getSubmitStatus() }
    val tokenValue by lazy { authenticationRepository.getLoginResult() }
}
