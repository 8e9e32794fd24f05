package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class SessionViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val userData by lazy { authenticationRepository.getDeleteStatus() }

    val sessionData by lazy { authenticationRepository.getUpdateStatus() }
}
