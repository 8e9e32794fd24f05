/*
 * Lazily exposes the repository's reset status as profile and forwards all ten registration
 * arguments to register in the same order; only website may be null.
 */
package app.auth.viewmodel

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class TokenViewModel(val authenticationRepository: PositionApi) :
    ViewModel() {

    val profile by lazy { authenticationRepository.getResetStatus() }

    fun register(
        username: String, password: String, companyName: String, email: String, phoneNumber: String,
        telephoneNumber: String, fax: String, address: String, website: String?, picName: String
    ) = authenticationRepository.register(
        username, password, companyName, email, phoneNumber, telephoneNumber, fax, address, website, picName
    )
}
