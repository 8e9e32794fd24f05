/*
 * Forwards a language choice to the repository, storing it through setToken.
 */
package app.auth

import androidx.lifecycle.ViewModel
import app.viewmodel.PositionApi

class LanguageViewModel(val authRepository: PositionApi) :
    ViewModel() {
    fun setLanguage(lang: String) {
        authRepository.setToken(lang)
    }
}
