package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class ProfileViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val status by lazy { authenticationRepository.getDeleteStatus() }
}
