/*
 * Exposes the repository's login result and save status as lazy properties, each fetched once on
 * first access.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class AccountViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {
    val token by lazy { authenticationRepository.getLoginResult() }
    val accountId by lazy { authenticationRepository.getSaveStatus() }
}
