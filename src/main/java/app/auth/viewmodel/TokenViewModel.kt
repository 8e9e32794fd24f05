package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class TokenViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val profile by lazy { authenticationRepository.getResetStatus() }
}
