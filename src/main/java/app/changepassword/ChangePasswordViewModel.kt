/*
 * Exposes the repository and its createStatus stream, wrapped with newValuesOnly once, on first
 * access.
 */
package app.changepassword

import androidx.lifecycle.ViewModel
import app.network.api.newValuesOnly
import app.viewmodel.CompanyRepository

class ChangePasswordViewModel(val settingRepository: CompanyRepository) : ViewModel() {
    val settingLazyData by lazy { settingRepository.createStatus.newValuesOnly() }

}
