/*
 * Exposes the repository's latest-version stream to a screen, requested once on the first read of
 * version.
 */
package app.auth

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.PositionApi

class AuthViewModel constructor(
    val authRepository: PositionApi
) : ViewModel() {
    val version by lazy {
        authRepository.getLatestVersion().newValuesOnly()
    }
}
